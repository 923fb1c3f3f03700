/*
 * Looks up the FragmentPunchCard views by id in source, stores them in the fragment's fields and
 * wires the scan button to the fragment's onClick; unbind reverses all of it. The constructor must
 * run before unbind, and unbind can run only once, because a cleared target marks the bindings as
 * gone. The scan button view is kept in its own field so its listener can still be removed after
 * the fragment's fields are nulled.
 */
package com.ralritor.punchcard.main.punchcard_cheflee;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentPunchCard_ViewBinding<T extends FragmentPunchCard> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can detach the click listener, whose anonymous class keeps a reference to
   * the fragment.
   */
  private View viewBtnScanQr;

  public FragmentPunchCard_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has another type,
    // so the layout must contain every one of these ids.
    target.tvPromoName = finder.findRequiredViewAsType(source, R.id.tv_promo_name, "field 'tvPromoName'", CustomTextView.class);
    target.tvPromoValidity = finder.findRequiredViewAsType(source, R.id.tv_promo_validity, "field 'tvPromoValidity'", CustomTextView.class);
    target.rvPunchCards = finder.findRequiredViewAsType(source, R.id.rv_punch_cards, "field 'rvPunchCards'", RecyclerView.class);
    target.swipeRefreshPunchCard = finder.findRequiredViewAsType(source, R.id.swipe_refresh_punch_card, "field 'swipeRefreshPunchCard'", SwipeRefreshLayout.class);
    target.tvRewardAway = finder.findRequiredViewAsType(source, R.id.tv_reward_away, "field 'tvRewardAway'", CustomTextView.class);
    target.tvRewardDetails = finder.findRequiredViewAsType(source, R.id.tv_reward_details, "field 'tvRewardDetails'", CustomTextView.class);
    target.imgReward = finder.findRequiredViewAsType(source, R.id.img_reward, "field 'imgReward'", ImageView.class);
    target.relNextPromo = finder.findRequiredViewAsType(source, R.id.rel_next_promo, "field 'relNextPromo'", RelativeLayout.class);
    target.rvUnclaimedRewards = finder.findRequiredViewAsType(source, R.id.rv_unclaimed_rewards, "field 'rvUnclaimedRewards'", RecyclerView.class);
    target.tvNoPromo = finder.findRequiredViewAsType(source, R.id.tv_no_promo, "field 'tvNoPromo'", CustomTextView.class);
    target.containerBody = finder.findRequiredViewAsType(source, R.id.container_body, "field 'containerBody'", LinearLayout.class);
    // The scan button is found untyped first because the same view serves both the field and the
    // click listener; castView then checks that it is a LinearLayout.
    View view = finder.findRequiredView(source, R.id.btn_scan_qr, "field 'btnScanQr' and method 'onClick'");
    target.btnScanQr = finder.castView(view, R.id.btn_scan_qr, "field 'btnScanQr'", LinearLayout.class);
    viewBtnScanQr = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession before
    // handing the click to the fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.tvActivityStamps = finder.findRequiredViewAsType(source, R.id.tv_activity_stamps, "field 'tvActivityStamps'", CustomTextView.class);
    target.frameLayoutSettingsPunchCard = finder.findRequiredViewAsType(source, R.id.frame_layout_settings_punch_card, "field 'frameLayoutSettingsPunchCard'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of touching views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPromoName = null;
    target.tvPromoValidity = null;
    target.rvPunchCards = null;
    target.swipeRefreshPunchCard = null;
    target.tvRewardAway = null;
    target.tvRewardDetails = null;
    target.imgReward = null;
    target.relNextPromo = null;
    target.rvUnclaimedRewards = null;
    target.tvNoPromo = null;
    target.containerBody = null;
    target.btnScanQr = null;
    target.tvActivityStamps = null;
    target.frameLayoutSettingsPunchCard = null;

    // Removing the listener drops the button's hold on the fragment. The saved view is used here
    // because target.btnScanQr has already been set to null.
    viewBtnScanQr.setOnClickListener(null);
    viewBtnScanQr = null;

    this.target = null;
  }
}
