/*
 * Attaches the views of the account screen's layout to a FragmentAccountB and sends five clickable
 * views to its single onClick, then undoes both in unbind. The constructor needs an inflated
 * layout that holds every listed ID. unbind must run once, after the view is gone, and clears the
 * fragment's view fields before the listeners. The five saved View fields exist only so unbind can
 * reach the clickable views again, including three that the fragment has no field for.
 */
package com.ralritor.punchcard.main.accountB;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentAccountB_ViewBinding<T extends FragmentAccountB> implements Unbinder {
  /**
   * The fragment being bound; it is set to null at the end of unbind, and that is how a second
   * unbind call is detected.
   */
  protected T target;

  private View viewBtnScanQr;

  private View viewImgCamera;

  private View viewTextMyAccountTransaction;

  private View viewTextMyAccountSettings;

  private View viewTextMyAccountLogout;

  /**
   * Each findRequiredView or findRequiredViewAsType call throws if the ID is absent from source.
   * The AsType and castView variants also throw if the view is not of the stated class, so the
   * fragment never receives a null or wrongly typed field. The quoted text only names the field or
   * method in that error message.
   */
  public FragmentAccountB_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.imgProfilePicture = finder.findRequiredViewAsType(source, R.id.img_profile_picture, "field 'imgProfilePicture'", CircleImageView.class);
    target.tvUserFullName = finder.findRequiredViewAsType(source, R.id.tv_user_full_name, "field 'tvUserFullName'", CustomTextView.class);
    target.tvUserMobileNo = finder.findRequiredViewAsType(source, R.id.tv_user_mobile_no, "field 'tvUserMobileNo'", CustomTextView.class);
    target.tvUserId = finder.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", CustomTextView.class);
    target.tvPoints = finder.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", CustomTextView.class);
    target.tvDateMember = finder.findRequiredViewAsType(source, R.id.tv_date_member, "field 'tvDateMember'", CustomTextView.class);
    // The scan button is both a field and a click source, so it is looked up once, cast for the
    // field, saved for unbind and then given the listener.
    View view = finder.findRequiredView(source, R.id.btn_scan_qr, "field 'btnScanQr' and method 'onClick'");
    target.btnScanQr = finder.castView(view, R.id.btn_scan_qr, "field 'btnScanQr'", LinearLayout.class);
    viewBtnScanQr = view;
    // Every listener here forwards the tapped view to the same target.onClick, which must tell the
    // views apart by ID; ButterKnife's debouncing listener ignores a repeat tap that arrives
    // before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_camera, "field 'imgCamera' and method 'onClick'");
    target.imgCamera = finder.castView(view, R.id.img_camera, "field 'imgCamera'", CircleImageView.class);
    viewImgCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.swipeRefreshAccount = finder.findRequiredViewAsType(source, R.id.swipe_refresh_account, "field 'swipeRefreshAccount'", SwipeRefreshLayout.class);
    target.relFragmentContainer = finder.findRequiredViewAsType(source, R.id.rel_fragment, "field 'relFragmentContainer'", RelativeLayout.class);
    target.btnPurchaseAndEarn = finder.findRequiredViewAsType(source, R.id.btn_purchase_and_earn, "field 'btnPurchaseAndEarn'", LinearLayout.class);
    target.frameLayoutSettingsAccount = finder.findRequiredViewAsType(source, R.id.frame_layout_settings_account, "field 'frameLayoutSettingsAccount'", FrameLayout.class);
    // These three text views are bound only for clicks; no fragment field receives them, so the
    // saved View field is the only reference unbind has.
    view = finder.findRequiredView(source, R.id.text_view_my_account_transaction, "method 'onClick'");
    viewTextMyAccountTransaction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_view_my_account_settings, "method 'onClick'");
    viewTextMyAccountSettings = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_view_my_account_logout, "method 'onClick'");
    viewTextMyAccountLogout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // On a second unbind, target is already null and the call fails here before touching any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgProfilePicture = null;
    target.tvUserFullName = null;
    target.tvUserMobileNo = null;
    target.tvUserId = null;
    target.tvPoints = null;
    target.tvDateMember = null;
    target.btnScanQr = null;
    target.imgCamera = null;
    target.swipeRefreshAccount = null;
    target.relFragmentContainer = null;
    target.btnPurchaseAndEarn = null;
    target.frameLayoutSettingsAccount = null;

    // Removing each listener drops the anonymous class's hold on target, so the detached views no
    // longer keep the fragment reachable.
    viewBtnScanQr.setOnClickListener(null);
    viewBtnScanQr = null;
    viewImgCamera.setOnClickListener(null);
    viewImgCamera = null;
    viewTextMyAccountTransaction.setOnClickListener(null);
    viewTextMyAccountTransaction = null;
    viewTextMyAccountSettings.setOnClickListener(null);
    viewTextMyAccountSettings = null;
    viewTextMyAccountLogout.setOnClickListener(null);
    viewTextMyAccountLogout = null;

    this.target = null;
  }
}
