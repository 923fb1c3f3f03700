/*
 * Builds one ViewPager page per list item. The layout comes from PagerType, and the title, text
 * and image URL come from whichever of four model types the item is. IMAGE_SLIDER pages show just
 * an image whose tap reports its position to EventClickListener. The other types add title and
 * details text plus a close button wired to ClickListener. IMAGE_SLIDER_WITH_REDEEM also adds a
 * redeem button that passes the page's external link to RedeemClickListener. getItemPosition
 * returns POSITION_NONE, so notifyDataSetChanged rebuilds every page.
 */
package com.ralritor.punchcard.main.activity;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Catalogue;
import com.ralritor.punchcard.api.objects.EventInfo;
import com.ralritor.punchcard.api.objects.Events;
import com.ralritor.punchcard.api.objects.UnlockDeals;
import com.ralritor.punchcard.utils.RoundedCornersTransformation;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/*
 * ---------------------------------------------------------------------------
 *  SLIDER PAGER ADAPTER to manage events / promos with more information
 * ---------------------------------------------------------------------------
 * IMAGE_SLIDER - item_event_image.xml
 * IMAGE_SLIDER_WITH_CONTENTS - item_cover.xml
 * IMAGE_SLIDER_WITH_CONTENTS_OVERLAP - item_cover_overlap.xml
 * IMAGE_SLIDER_WITH_REDEEM - item_cover_redeem.xml
*/

public class SliderPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<?> data;
    private ClickListener clickListener;
    private EventClickListener eventClickListener;
    private RedeemClickListener redeemClickListener;
    private PagerType pagerType;
    /**
     * These view fields are reassigned on each instantiateItem call, so they hold the views of the
     * most recently built page, not the page being touched.
     */
    private ImageView imgPromo,imgEventClose;
    private LinearLayout btnRedeem;
    private TextView tvDetails, tvTitle;
    private String android_link;
    private Catalogue catalogue_item;



    /**
     * For content and redeem pages. The close button calls clickListener, and the redeem button
     * calls clickListener and then redeemClickListener.
     */
    public SliderPagerAdapter(Context context, List<?> data, ClickListener clickListener, PagerType pagerType, RedeemClickListener redeemClickListener) {
        mContext = context;
        this.data = data;
        this.clickListener = clickListener;
        this.pagerType = pagerType;
        this.redeemClickListener = redeemClickListener;
        this.catalogue_item = new Catalogue();
    }

    /**
     * For image pages. clickListener stays null here, so content layouts built this way hide their
     * close button.
     */
    public SliderPagerAdapter(Context context, List<?> data, EventClickListener eventClickListener, PagerType pagerType) {
        this.mContext = context;
        this.data = data;
        this.eventClickListener = eventClickListener;
        this.pagerType = pagerType;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, final int position) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Each of the four PagerType values selects one layout; the value -1 is left only when
        // pagerType matches none of them.
        int layout = -1;

        if (pagerType == PagerType.IMAGE_SLIDER) {
            layout = R.layout.item_event_image;
        } else if (pagerType == PagerType.IMAGE_SLIDER_WITH_CONTENTS) {
            layout = R.layout.item_cover;
        } else if (pagerType == PagerType.IMAGE_SLIDER_WITH_CONTENTS_OVERLAP) {
            layout = R.layout.item_cover_overlap;
        } else if(pagerType == PagerType.IMAGE_SLIDER_WITH_REDEEM){
            layout = R.layout.item_cover_redeem;
        }

        ViewGroup itemView = (ViewGroup) inflater.inflate(layout, collection, false);

        // These empty defaults remain when an item is none of the four handled types.
        String title = "";
        String content = "";
        String imgURL = "";

        // Events and EventInfo expose the thumbnail through differently named getters. Catalogue
        // supplies name, details and image_url instead.
        if( data.get(position) instanceof Events ) {
            title = ( (Events) data.get( position ) ).getTitle();
            content = ( (Events) data.get( position ) ).getContent();
            imgURL = ( (Events) data.get( position ) ).getThumbnail_url();
        }  else if( data.get(position) instanceof EventInfo ){
            title = ( (EventInfo) data.get( position ) ).getTitle();
            content = ( (EventInfo) data.get( position ) ).getContent();
            imgURL = ( (EventInfo) data.get( position ) ).getThumbnailUrl();
        }else if( data.get(position) instanceof UnlockDeals ) {
            title = ((UnlockDeals) data.get(position)).getTitle();
            content = ((UnlockDeals) data.get(position)).getContent();
            imgURL = ((UnlockDeals) data.get(position)).getThumbnailUrl();
            // The redeem button reads the external link back from item_list by position rather
            // than from the data list. Each page stores its entry at its own position.
            this.android_link = ((UnlockDeals) data.get(position)).getAndroid_external_link();
            while (item_list.size() <= position) item_list.add(null);
            // Example: with item_list empty and position 2, the loop adds three nulls and index 2
            // is then replaced, so indexes 0 and 1 stay null until their pages are built.
            item_list.set( position, new UnlockDeals(android_link) );
        } else if( data.get(position) instanceof Catalogue ) {
            title = ((Catalogue) data.get(position)).getName();
            content = ((Catalogue) data.get(position)).getDetails();
            imgURL = ((Catalogue) data.get(position)).getImage_url();
        }

        if (pagerType == PagerType.IMAGE_SLIDER){
            imgPromo = (ImageView) itemView.findViewById(R.id.img_event);

            Utils utils = new Utils(mContext);
            // Image pages use the no-image drawable as the placeholder and no corner rounding.
            utils.getImageSliderFromURL(imgPromo, imgURL, R.drawable.ic_no_image_available);

            imgPromo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    eventClickListener.onClick(position);
                }
            });
        }
        else {
            imgEventClose = (ImageView) itemView.findViewById(R.id.img_event_close);
            imgPromo = (ImageView) itemView.findViewById(R.id.img_promo);

            tvDetails = (TextView) itemView.findViewById(R.id.tv_details);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);

            tvDetails.setText(content);
            tvDetails.setMovementMethod(new ScrollingMovementMethod());
            // This replaces the scrolling method set just before, so links in the details text
            // become tappable.
            tvDetails.setMovementMethod(new LinkMovementMethod());
            tvTitle.setText(title);
            if (pagerType == PagerType.IMAGE_SLIDER_WITH_REDEEM){
                btnRedeem = (LinearLayout) itemView.findViewById(R.id.btn_purchase_and_earn);
                btnRedeem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clickListener.onItemClick(null);
                        // Reads the link stored for this page's own position, because the
                        // android_link field only holds whichever UnlockDeals page was built last.
                        redeemClickListener.onClickRedeem(item_list.get(position).getAndroid_external_link());
                    }
                });
            }

            Utils utils = new Utils(mContext);
            // Content pages round only the top corners and show the please-wait drawable while
            // loading.
            utils.getImageSliderFromURL(imgPromo, imgURL, R.drawable.ic_please_wait, RoundedCornersTransformation.CornerType.TOP);

            SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext);
            // Color.parseColor throws IllegalArgumentException if the stored default colour string
            // cannot be parsed.
            tvDetails.setTextColor(Color.parseColor((sharedPreferencesUtil.getDefaultColor())));
            tvTitle.setTextColor(Color.parseColor((sharedPreferencesUtil.getDefaultColor())));

            // Let the details text scroll without the pager intercepting the touch
            tvDetails.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    tvDetails.getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning false leaves the event to the TextView, so scrolling and link taps
                    // still happen.
                    return false;
                }
            });

            if(clickListener == null) {
                // The button is hidden, but the click handler below is still attached.
                imgEventClose.setVisibility(View.GONE);
            }

            imgEventClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clickListener.onItemClick(null);
                }
            });
        }

        // The tag holds the position of the most recently instantiated page, which the pager may
        // not be showing.
        collection.setTag(position);
        collection.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        // Only the view is removed; the page's item_list entry is kept for when the page is
        // rebuilt.
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and reinstantiate all
        // pages instead of reusing them.
        return POSITION_NONE;
    }

    /**
     * Indexed by data position, with null for UnlockDeals pages not yet built. It only grows and
     * is never cleared.
     */
    ArrayList<UnlockDeals> item_list = new ArrayList<>();

    public interface ClickListener {
        /**
         * Both the close and redeem buttons call this with null.
         */
        void onItemClick(Object item);
    }

    /*
     * Receives the position of the clicked image in IMAGE_SLIDER mode
     */
    public interface EventClickListener {
        void onClick(int position);
    }

    public interface RedeemClickListener{
        /**
         * Receives the external link stored for the tapped page, which may be null if the deal had
         * none.
         */
        void onClickRedeem(String link);
    }

    /**
     * Chooses both the inflated layout and which click wiring instantiateItem applies.
     */
    public enum PagerType {
        IMAGE_SLIDER,
        IMAGE_SLIDER_WITH_CONTENTS,
        IMAGE_SLIDER_WITH_CONTENTS_OVERLAP,
        IMAGE_SLIDER_WITH_REDEEM
    }
}
