/*
 * Binds a verify-email fragment's views. The constructor looks up one text view, four code-entry
 * fields and two buttons in the source by resource id and stores them on the target. Both buttons
 * send their clicks to the target's single onClick through debouncing listeners. unbind reverses
 * this by clearing the fields and listeners, and it may run only once.
 */
package com.ralritor.punchcard.main.accountA;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomEditTextNew;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentVerifyEmail_ViewBinding<T extends FragmentVerifyEmail> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach this button's click listener later.
   */
  private View btnContinue;

  private View btnResendCode;

  public FragmentVerifyEmail_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.etEmail = finder.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", CustomTextView.class);
    target.etCode1 = finder.findRequiredViewAsType(source, R.id.et_code_1, "field 'etCode1'", CustomEditTextNew.class);
    target.etCode2 = finder.findRequiredViewAsType(source, R.id.et_code_2, "field 'etCode2'", CustomEditTextNew.class);
    target.etCode3 = finder.findRequiredViewAsType(source, R.id.et_code_3, "field 'etCode3'", CustomEditTextNew.class);
    target.etCode4 = finder.findRequiredViewAsType(source, R.id.et_code_4, "field 'etCode4'", CustomEditTextNew.class);
    // Both buttons call the same target.onClick, so that handler must tell them apart by the view
    // it receives.
    View view = finder.findRequiredView(source, R.id.btn_continue, "method 'onClick'");
    btnContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_resend_code, "method 'onClick'");
    btnResendCode = view;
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
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etEmail = null;
    target.etCode1 = null;
    target.etCode2 = null;
    target.etCode3 = null;
    target.etCode4 = null;

    // Removing the listener drops the anonymous listener's reference to the target before the
    // button field is cleared.
    btnContinue.setOnClickListener(null);
    btnContinue = null;
    btnResendCode.setOnClickListener(null);
    btnResendCode = null;

    this.target = null;
  }
}
