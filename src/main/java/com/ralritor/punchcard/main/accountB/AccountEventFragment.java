/*
 * Shows one event card: a promo image loaded from a URL, a title and a scrollable details text,
 * both tinted with the app's default color, plus an optional close button. The newInstance
 * factories pack every value into the arguments Bundle, and onCreateView reads it back. The host
 * activity must implement ClickListener, which the close button notifies.
 */
package com.ralritor.punchcard.main.accountB;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.utils.RoundedCornersTransformation;
import com.ralritor.punchcard.utils.Utils;

public class AccountEventFragment extends Fragment{

    private View view;
    private ClickListener clickListener;

    /**
     * Same as the five-argument factory, except the dismiss button is always shown.
     */
    public static AccountEventFragment newInstance(String details, String imageURL, String title, int description_max_lines) {
        Bundle args = new Bundle();
        args.putString("details",details);
        args.putString("image_url",imageURL);
        args.putString("title",title);
        args.putBoolean("show_dismiss_button",true);
        args.putInt("description_max_lines",description_max_lines);
        AccountEventFragment fragment = new AccountEventFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * showDismissButton is unboxed when it is stored, so passing null throws a
     * NullPointerException.
     */
    public static AccountEventFragment newInstance(String details, String imageURL, String title, Boolean showDismissButton, int description_max_lines) {
        Bundle args = new Bundle();
        args.putString("details",details);
        args.putString("image_url",imageURL);
        args.putString("title",title);
        args.putBoolean("show_dismiss_button",showDismissButton);
        args.putInt("description_max_lines",description_max_lines);
        AccountEventFragment fragment = new AccountEventFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.item_cover, container, false);

        // The host activity must implement ClickListener; any other host fails here with a
        // ClassCastException.
        clickListener = (ClickListener) getActivity();

        ImageView imgEventClose = view.findViewById(R.id.img_event_close);
        ImageView imgPromo      = view.findViewById(R.id.img_promo);
        TextView tvDetails      = view.findViewById(R.id.tv_details);
        TextView tvTitle        = view.findViewById(R.id.tv_title);

        // Null unless the fragment was built by a newInstance factory, which sets every key read
        // below.
        Bundle bundle = getArguments();

        tvDetails.setText(bundle.getString("details"));
        // Together with setMaxLines below, this makes long details scroll inside the text view
        // instead of growing it; for example, with a maximum of 4, a ten-line text shows four
        // lines and scrolls.
        tvDetails.setMovementMethod(new ScrollingMovementMethod());

        int color = ((MyApplication)getActivity().getApplication()).getDefaultColor();
        tvDetails.setTextColor(color);
        tvDetails.setMaxLines(bundle.getInt("description_max_lines"));
        tvTitle.setTextColor(color);
        tvTitle.setText(bundle.getString("title"));

        Utils utils = new Utils(getContext());

        utils.getImageSliderFromURL(imgPromo, bundle.getString("image_url"), R.drawable.ic_please_wait, RoundedCornersTransformation.CornerType.TOP);

        // Keep the parent from intercepting touches so the details text can scroll
        tvDetails.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asking the parent not to intercept stops an enclosing scrolling container from
                // taking the drag. Returning false leaves the event to the text view's own
                // scrolling.
                tvDetails.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Only visibility changes here; the click listener below is still attached.
        if(!bundle.getBoolean("show_dismiss_button")){
            imgEventClose.setVisibility(View.GONE);
        }

        imgEventClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null because the close action carries no item, so the listener only
                // learns that the card was dismissed.
                clickListener.onItemClick(null);
            }
        });


        return view;
    }


    /**
     * Implemented by the host activity, which receives the dismiss click.
     */
    public interface ClickListener {
        void onItemClick(Object object);
    }
}
