/*
 * Shows one image of a slider as its own fragment and reports taps on it with the page's position.
 * newInstance stores the image URL and position in the arguments bundle and keeps the listener in
 * a field. onCreateView inflates the page, binds imgEvent, loads the image through Utils and
 * installs a tap handler that reads the position back from the arguments.
 */
package com.ralritor.punchcard.main.accountA;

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

public class FragmentImageSlider extends Fragment{

    /**
     * The listener that this page's newInstance was given. A page that the system restores has
     * none, and a tap on it then reports nothing.
     */
    private EventClickListener eventClickListener;
    @BindView(R.id.img_event)
    ImageView imgEvent;

    private Utils utils;

    /**
     * The URL and position go into the arguments so the system can rebuild the page with them;
     * only the listener lives outside the bundle.
     */
    public static FragmentImageSlider newInstance(String imageUrl, int position, EventClickListener click) {
        Bundle b = new Bundle();
        b.putString("image_url", imageUrl);
        b.putInt("position", position);
        FragmentImageSlider fragment = new FragmentImageSlider();
        fragment.eventClickListener = click;
        fragment.setArguments(b);
        return fragment;
    }

    public FragmentImageSlider() {

    }

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       View v = inflater.inflate(R.layout.item_event_image, container, false);
       ButterKnife.bind(this, v);

       utils = new Utils(getContext());
       // The URL comes from the arguments and is passed to Utils together with a drawable resource
       // id.
       utils.getImageSliderFromURL(imgEvent, getArguments().getString("image_url"), R.drawable.ic_no_image_available);

       imgEvent.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // The reported value is the position that was fixed when the page was created.
               if (eventClickListener != null)
                   eventClickListener.onClick(getArguments().getInt("position"));
           }
       });

       return v;
   }

    public interface EventClickListener {
        void onClick(int position);
    }
}
