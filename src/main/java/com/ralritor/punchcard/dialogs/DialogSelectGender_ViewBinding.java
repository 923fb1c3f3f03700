/*
 * Connects DialogSelectGender's annotated fields and click method to views in the given source:
 * the constructor looks up each required view, stores it in the target and wires the button's
 * clicks to onClick. unbind reverses this, clearing the target's fields and the listener, and may
 * be called only once.
 */
package com.ralritor.punchcard.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;

public class DialogSelectGender_ViewBinding<T extends DialogSelectGender> implements Unbinder {
  protected T target;

  private View btn2View;

  @UiThread
  public DialogSelectGender_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the layout lacks this id; the text names the field and
    // method for the error message.
    view = finder.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'onClick'");
    target.btn2 = finder.castView(view, R.id.btn_2, "field 'btn2'", CustomButton.class);
    // Kept so unbind can later remove the click listener from this view.
    btn2View = view;
    // DebouncingOnClickListener ignores a second click arriving right after the first, so a double
    // tap does not report the gender twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.radioGroup = finder.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rbtMale = finder.findRequiredViewAsType(source, R.id.rbt_male, "field 'rbtMale'", RadioButton.class);
    target.rbtFemale = finder.findRequiredViewAsType(source, R.id.rbt_female, "field 'rbtFemale'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn2 = null;
    target.radioGroup = null;
    target.rbtMale = null;
    target.rbtFemale = null;

    // Removing the listener breaks its reference to the target, so the dialog is not kept alive
    // through the view.
    btn2View.setOnClickListener(null);
    btn2View = null;

    this.target = null;
  }
}
