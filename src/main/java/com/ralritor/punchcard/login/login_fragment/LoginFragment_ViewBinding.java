/*
 * Connects LoginFragment's layout to its fields and its click handler. The constructor looks up
 * each required view, casts those backed by fields into them, and gives five clickable views a
 * debouncing listener that forwards to target.onClick. It keeps those five views so that unbind
 * can detach their listeners, then unbind clears the fields and its own target. Calling unbind a
 * second time throws.
 */
package com.ralritor.punchcard.login.login_fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomEditTextNew;
import com.ralritor.punchcard.views.CustomTextView;

public class LoginFragment_ViewBinding<T extends LoginFragment> implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * This and the four view fields below are kept only so unbind can remove their click listeners.
   */
  private View imgBackView;

  private View btnLogInView;

  private View tvForgotPinView;

  private View tvCreateAccountView;

  private View imgRushView;

  public LoginFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the inflated layout; the description string
    // names the field and method in that error.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener ignores clicks that follow too quickly after one is handled, so a
    // double tap does not trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutFront = finder.findRequiredViewAsType(source, R.id.layoutFront, "field 'layoutFront'", RelativeLayout.class);
    target.rel_fragment = finder.findRequiredViewAsType(source, R.id.rel_fragment, "field 'rel_fragment'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.btn_log_in, "field 'btnLogIn' and method 'onClick'");
    target.btnLogIn = finder.castView(view, R.id.btn_log_in, "field 'btnLogIn'", CustomButton.class);
    btnLogInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgot_pin, "field 'tvForgotPin' and method 'onClick'");
    target.tvForgotPin = finder.castView(view, R.id.tv_forgot_pin, "field 'tvForgotPin'", CustomTextView.class);
    tvForgotPinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgLogo = finder.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.etMobileNumber = finder.findRequiredViewAsType(source, R.id.et_mobile_number, "field 'etMobileNumber'", CustomEditTextNew.class);
    target.etMpin = finder.findRequiredViewAsType(source, R.id.et_mpin, "field 'etMpin'", CustomEditTextNew.class);
    // tv_create_account and img_rush have no fields in the fragment; only their listener is set
    // and the view kept.
    view = finder.findRequiredView(source, R.id.tv_create_account, "method 'onClick'");
    tvCreateAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_rush, "method 'onClick'");
    imgRushView = view;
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
    // Because target is nulled at the end, a second call ends here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBack = null;
    target.layoutFront = null;
    target.rel_fragment = null;
    target.btnLogIn = null;
    target.tvForgotPin = null;
    target.imgLogo = null;
    target.etMobileNumber = null;
    target.etMpin = null;

    // Listeners are removed as well as fields cleared so the views no longer reach the fragment
    // through their listeners.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnLogInView.setOnClickListener(null);
    btnLogInView = null;
    tvForgotPinView.setOnClickListener(null);
    tvForgotPinView = null;
    tvCreateAccountView.setOnClickListener(null);
    tvCreateAccountView = null;
    imgRushView.setOnClickListener(null);
    imgRushView = null;

    this.target = null;
  }
}
