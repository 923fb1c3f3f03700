/*
 * Binds the email-verification fragment's email text view, four code-entry fields and two buttons
 * from a layout source into the target's fields, and sends clicks on both buttons to the target's
 * one onClick method. The constructor does all of the binding. unbind undoes it: it clears the
 * fields, removes both click listeners and drops the target. Call unbind once, after construction;
 * a second call throws.
 */
package com.ralritor.punchcard.main.accountB;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomEditTextNew;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentVerifyEmail_ViewBinding<T extends FragmentVerifyEmail> implements Unbinder {
    protected T target;
    private View btnContinue;
    private View btnResendCode;

    public FragmentVerifyEmail_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming this description if the id is
        // absent or the view is not a CustomTextView, so a layout change shows up at bind time.
        target.etEmail = finder.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", CustomTextView.class);
        target.etCode1 = finder.findRequiredViewAsType(source, R.id.et_code_1, "field 'etCode1'", CustomEditTextNew.class);
        target.etCode2 = finder.findRequiredViewAsType(source, R.id.et_code_2, "field 'etCode2'", CustomEditTextNew.class);
        target.etCode3 = finder.findRequiredViewAsType(source, R.id.et_code_3, "field 'etCode3'", CustomEditTextNew.class);
        target.etCode4 = finder.findRequiredViewAsType(source, R.id.et_code_4, "field 'etCode4'", CustomEditTextNew.class);
        View view;
        view = finder.findRequiredView(source, R.id.btn_continue, "method 'onClick'");
        btnContinue = view;
        // Butter Knife's debouncing listener ignores repeated clicks that arrive before the first
        // one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both buttons call the same handler, so the target must tell them apart by the
                // clicked view's id.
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
        // The null target left by a previous unbind is how a repeated unbind is detected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etEmail = null;
        target.etCode1 = null;
        target.etCode2 = null;
        target.etCode3 = null;
        target.etCode4 = null;

        // Removing the listeners stops the buttons from reaching the target through the anonymous
        // classes.
        btnContinue.setOnClickListener(null);
        btnContinue = null;
        btnResendCode.setOnClickListener(null);
        btnResendCode = null;

        this.target = null;
    }
}
