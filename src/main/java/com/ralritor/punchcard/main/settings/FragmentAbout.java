/*
 * Shows a title and body text chosen by the "type" argument written in newInstance. onCreateView
 * starts from the About strings and switches to the terms or privacy strings only for the two
 * constants.
 */
package com.ralritor.punchcard.main.settings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralritor.punchcard.R;

/**
 * Static text page: 1 = Terms of use, 2 = Privacy policy, 3 = About. The caller sets the toolbar
 * title before showing it.
 */
public class FragmentAbout extends Fragment {

    public static final int TERMS_OF_USE = 1;
    public static final int PRIVACY_POLICY = 2;

    /**
     * onCreateView reads the type from the arguments built here.
     */
    public static FragmentAbout newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        FragmentAbout fragment = new FragmentAbout();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        // Defaults for every type except the two constants; for example, type 3 matches no case
        // and keeps the About title and text.
        int title = R.string.about_title;
        int text = R.string.about_text;
        switch (getArguments().getInt("type")) {
            case TERMS_OF_USE:
                title = R.string.about_terms_title;
                text = R.string.about_terms_text;
                break;
            case PRIVACY_POLICY:
                title = R.string.about_privacy_title;
                text = R.string.about_privacy_text;
                break;
        }
        ((TextView) view.findViewById(R.id.tv_about_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_about_text)).setText(text);
        return view;
    }
}
