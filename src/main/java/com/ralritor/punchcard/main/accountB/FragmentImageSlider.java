/*
 * Shows one slider page's image, loaded from a URL, and reports taps with that page's position.
 * newInstance stores the URL and position in the arguments bundle. onCreateView later reads that
 * bundle to load the image, with a placeholder drawable as fallback, and to answer taps.
 */
package com.ralritor.punchcard.main.accountB;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.utils.Utils;

public class FragmentImageSlider extends Fragment {

    @BindView(R.id.img_event)
    ImageView imgEvent;


    private Utils utils;

    /**
     * Each page keeps the listener that its own newInstance passed. A page that the system
     * restores has none, and a tap on it then reports nothing.
     */
    public static FragmentImageSlider newInstance(String url, int position, EventClickListener click) {
        Bundle args = new Bundle();
        args.putString("image_url", url);
        args.putInt("position", position);
        FragmentImageSlider fragment = new FragmentImageSlider();
        fragment.eventClickListener = click;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.item_event_image, container, false);
        // Binding must happen before imgEvent is used, since this call is what fills that field
        // from the inflated view.
        ButterKnife.bind(this, view);
        utils = new Utils(getContext());
        utils.getImageSliderFromURL(imgEvent, getArguments().getString("image_url"), R.drawable.ic_no_image_available);
        imgEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventClickListener != null)
                    eventClickListener.onClick(getArguments().getInt("position"));
            }
        });
        return view;
    }

    private FragmentImageSlider.EventClickListener eventClickListener;

    /**
     * Implemented by the slider's host, which receives the position value given to newInstance for
     * the tapped page.
     */
    public interface EventClickListener {
        void onClick(int position);
    }

}
