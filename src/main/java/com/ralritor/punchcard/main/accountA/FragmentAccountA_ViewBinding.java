/*
 * Connects the account screen's views to a FragmentAccountA's fields and sends clicks back to it.
 * The constructor looks up each view by id in the given source through the Finder, casts it to the
 * field's type and assigns it. The camera image and the purchase-and-earn button also get click
 * listeners that call the target's onClick. unbind() must come after the constructor and may run
 * only once: it clears every field it set, detaches both listeners and drops the target, and a
 * second call throws.
 */
package com.ralritor.punchcard.main.accountA;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.utils.PagerContainer;
import com.ralritor.punchcard.views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentAccountA_ViewBinding<T extends FragmentAccountA> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target's field so that unbind can still reach this view and remove its
   * listener after the field has been nulled.
   */
  private View imgCameraView;

  private View btnPurchaseAndEarnView;

  /**
   * Each required lookup fails with its description string if the id is absent from source, so
   * every id used here must exist in the inflated layout.
   */
  public FragmentAccountA_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.imgProfilePicture = finder.findRequiredViewAsType(source, R.id.img_profile_picture, "field 'imgProfilePicture'", CircleImageView.class);
    target.tvUserFullName = finder.findRequiredViewAsType(source, R.id.tv_user_full_name, "field 'tvUserFullName'", CustomTextView.class);
    target.tvUserMobileNo = finder.findRequiredViewAsType(source, R.id.tv_user_mobile_no, "field 'tvUserMobileNo'", CustomTextView.class);
    target.tvUserId = finder.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", CustomTextView.class);
    // One lookup serves both the field and the click listener, and the description names both uses
    // so a missing id reports each of them.
    View view = finder.findRequiredView(source, R.id.img_camera, "field 'imgCamera' and method 'onClick'");
    target.imgCamera = finder.castView(view, R.id.img_camera, "field 'imgCamera'", CircleImageView.class);
    imgCameraView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the main thread
    // runs its next posted task, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both clickable views share target.onClick, which must tell them apart by the view it is
        // handed.
        target.onClick(p0);
      }
    });
    target.tvPoints = finder.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", CustomTextView.class);
    target.tvDateMember = finder.findRequiredViewAsType(source, R.id.tv_date_member, "field 'tvDateMember'", CustomTextView.class);
    target.swipeRefreshAccount = finder.findRequiredViewAsType(source, R.id.swipe_refresh_account, "field 'swipeRefreshAccount'", SwipeRefreshLayout.class);
    target.linNoRedeemedRewards = finder.findRequiredViewAsType(source, R.id.lin_no_redeemed_rewards, "field 'linNoRedeemedRewards'", LinearLayout.class);
    target.relFragmentContainer = finder.findRequiredViewAsType(source, R.id.rel_fragment_container, "field 'relFragmentContainer'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.btn_purchase_and_earn, "field 'btnPurchaseAndEarn' and method 'onClick'");
    target.btnPurchaseAndEarn = finder.castView(view, R.id.btn_purchase_and_earn, "field 'btnPurchaseAndEarn'", LinearLayout.class);
    btnPurchaseAndEarnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.pagerContainer = finder.findRequiredViewAsType(source, R.id.pager_container, "field 'pagerContainer'", PagerContainer.class);
    target.relEvents = finder.findRequiredViewAsType(source, R.id.rel_events, "field 'relEvents'", RelativeLayout.class);
    target.frameLayoutSettingsAccount = finder.findRequiredViewAsType(source, R.id.frame_layout_settings_account, "field 'frameLayoutSettingsAccount'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.imgProfilePicture = null;
    target.tvUserFullName = null;
    target.tvUserMobileNo = null;
    target.tvUserId = null;
    target.imgCamera = null;
    target.tvPoints = null;
    target.tvDateMember = null;
    target.swipeRefreshAccount = null;
    target.linNoRedeemedRewards = null;
    target.relFragmentContainer = null;
    target.btnPurchaseAndEarn = null;
    target.pagerContainer = null;
    target.relEvents = null;
    target.frameLayoutSettingsAccount = null;

    // Detaching the listener drops the view's reference to the target, which it holds through the
    // anonymous listener class.
    imgCameraView.setOnClickListener(null);
    imgCameraView = null;
    btnPurchaseAndEarnView.setOnClickListener(null);
    btnPurchaseAndEarnView = null;

    this.target = null;
  }
}
