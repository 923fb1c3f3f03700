/*
 * Binds the views of the sign-up layout into fields of the fragment and sends clicks on five of
 * them to the fragment's single onClick method, then undoes all of it in unbind. The constructor
 * looks up each view by resource id in the given source through the Finder and casts it to the
 * field's type, and it throws if a required view is absent. The five clickable views are also kept
 * in this object so that unbind can remove their listeners after clearing the fragment's fields.
 * unbind is meant to run once, and a second call throws.
 */
package com.ralritor.punchcard.login.sign_up_fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.daasuu.bl.BubbleLayout;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomEditTextNew;
import com.ralritor.punchcard.views.CustomTextView;
import com.ralritor.punchcard.views.CustomToggleButton;

public class SignUpFragment_ViewBinding<T extends SignUpFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind, and a null here marks the bindings as cleared.
   */
  protected T target;

  /**
   * Each of these five view references exists only so unbind can remove the click listener set on
   * that view.
   */
  private View imgBackView;

  private View btnCreateAccountView;

  private View imgRushView;

  private View toggleShowMpinView;

  private View toggleShowConfirmMpinView;

  public SignUpFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view so the same object can be cast into the field, stored for
    // unbind and given a listener.
    View view;
    target.tvTermsAndConditions = finder.findRequiredViewAsType(source, R.id.tv_terms_and_conditions, "field 'tvTermsAndConditions'", CustomTextView.class);
    // The description names both the field and the method, and it appears in the error raised when
    // the layout lacks this id.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_create_account, "field 'btnCreateAccount' and method 'onClick'");
    target.btnCreateAccount = finder.castView(view, R.id.btn_create_account, "field 'btnCreateAccount'", CustomButton.class);
    btnCreateAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etFullname = finder.findRequiredViewAsType(source, R.id.et_fullname, "field 'etFullname'", CustomEditTextNew.class);
    target.etEmail = finder.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", CustomEditTextNew.class);
    target.etMobileNumber = finder.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", CustomEditTextNew.class);
    target.etMpin = finder.findRequiredViewAsType(source, R.id.et_mpin, "field 'etMpin'", CustomEditTextNew.class);
    target.etReferralCode = finder.findRequiredViewAsType(source, R.id.et_referral_code, "field 'etReferralCode'", CustomEditTextNew.class);
    target.etCardNumber = finder.findRequiredViewAsType(source, R.id.et_card_number, "field 'etCardNumber'", CustomEditTextNew.class);
    view = finder.findRequiredView(source, R.id.img_rush, "field 'imgRush' and method 'onClick'");
    target.imgRush = finder.castView(view, R.id.img_rush, "field 'imgRush'", ImageView.class);
    imgRushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linFooter = finder.findRequiredViewAsType(source, R.id.lin_footer, "field 'linFooter'", LinearLayout.class);
    target.bubbleReferralCode = finder.findRequiredViewAsType(source, R.id.bubble_referral_code, "field 'bubbleReferralCode'", BubbleLayout.class);
    target.bubbleCardNumber = finder.findRequiredViewAsType(source, R.id.bubble_card_number, "field 'bubbleCardNumber'", BubbleLayout.class);
    // The toggles share the one onClick with the buttons and images, so the fragment must tell
    // them apart by view id.
    view = finder.findRequiredView(source, R.id.toggle_show_mpin, "field 'toggleShowMpin' and method 'onClick'");
    target.toggleShowMpin = finder.castView(view, R.id.toggle_show_mpin, "field 'toggleShowMpin'", CustomToggleButton.class);
    toggleShowMpinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etConfirmMpin = finder.findRequiredViewAsType(source, R.id.et_confirm_mpin, "field 'etConfirmMpin'", CustomEditTextNew.class);
    view = finder.findRequiredView(source, R.id.toggle_show_confirm_mpin, "field 'toggleShowConfirmMpin' and method 'onClick'");
    target.toggleShowConfirmMpin = finder.castView(view, R.id.toggle_show_confirm_mpin, "field 'toggleShowConfirmMpin'", CustomToggleButton.class);
    toggleShowConfirmMpinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recyclerAvatar = finder.findRequiredViewAsType(source, R.id.recycle_view_avatar, "field 'recyclerAvatar'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a second unbind, because the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fragment's fields keeps the fragment from holding views after its layout is
    // gone.
    target.tvTermsAndConditions = null;
    target.imgBack = null;
    target.btnCreateAccount = null;
    target.etFullname = null;
    target.etEmail = null;
    target.etMobileNumber = null;
    target.etMpin = null;
    target.etReferralCode = null;
    target.etCardNumber = null;
    target.imgRush = null;
    target.linFooter = null;
    target.bubbleReferralCode = null;
    target.bubbleCardNumber = null;
    target.toggleShowMpin = null;
    target.etConfirmMpin = null;
    target.toggleShowConfirmMpin = null;
    target.recyclerAvatar = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // the target fragment.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnCreateAccountView.setOnClickListener(null);
    btnCreateAccountView = null;
    imgRushView.setOnClickListener(null);
    imgRushView = null;
    toggleShowMpinView.setOnClickListener(null);
    toggleShowMpinView = null;
    toggleShowConfirmMpinView.setOnClickListener(null);
    toggleShowConfirmMpinView = null;

    // Cleared last, so any later unbind call hits the guard above.
    this.target = null;
  }
}
