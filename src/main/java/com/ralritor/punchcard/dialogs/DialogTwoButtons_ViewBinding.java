/*
 * DialogTwoButtons_ViewBinder constructs this class. The constructor fills the target's btn1, btn2
 * and tvMessage, and keeps each button view so its listener can be detached later. unbind reverses
 * all of it, once only.
 */
package com.ralritor.punchcard.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomTextView;

/**
 * Binds the dialog's two buttons and message by id, and sends both buttons' clicks to onClick.
 */
public class DialogTwoButtons_ViewBinding<T extends DialogTwoButtons> implements Unbinder {
  protected T target;

  private View btn1View;

  private View btn2View;

  @UiThread
  public DialogTwoButtons_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws when R.id.btn_1 is not found in source, so the dialog's layout must
    // already be set when binding runs.
    view = finder.findRequiredView(source, R.id.btn_1, "field 'btn1' and method 'onClick'");
    target.btn1 = finder.castView(view, R.id.btn_1, "field 'btn1'", CustomButton.class);
    // The raw view is kept so unbind can clear its listener after target.btn1 has been nulled.
    btn1View = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled on the main thread, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_2, "field 'btn2' and method 'onClick'");
    target.btn2 = finder.castView(view, R.id.btn_2, "field 'btn2'", CustomButton.class);
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvMessage = finder.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", CustomTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn1 = null;
    target.btn2 = null;
    target.tvMessage = null;

    // Clearing the listeners drops the anonymous listeners, each of which holds the target.
    btn1View.setOnClickListener(null);
    btn1View = null;
    btn2View.setOnClickListener(null);
    btn2View = null;

    this.target = null;
  }
}
