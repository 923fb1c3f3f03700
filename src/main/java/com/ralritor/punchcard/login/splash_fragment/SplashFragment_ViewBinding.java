/*
 * Fills SplashFragment's two image fields and two button fields from the source. It wires the
 * sign-up button, the log-in button and the rush image to the fragment's onClick through
 * debouncing listeners. Each clickable view is also kept in a private field here so unbind can
 * detach its listener later. unbind clears the fragment fields first, then the listeners, then the
 * target.
 */
package com.ralritor.punchcard.login.splash_fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;

/**
 * Binds SplashFragment's views into its fields and sends clicks on three views to its onClick.
 */
public class SplashFragment_ViewBinding<T extends SplashFragment> implements Unbinder {
  protected T target;

  private View btnLogInView;

  private View btnSignUpView;

  private View imgRushView;

  public SplashFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the id is absent from the source, so the layout must
    // contain all five ids.
    target.imgBackground = finder.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
    target.imgLogo = finder.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    view = finder.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp' and method 'onClick'");
    target.btnSignUp = finder.castView(view, R.id.btn_sign_up, "field 'btnSignUp'", CustomButton.class);
    btnSignUpView = view;
    // DebouncingOnClickListener swallows further taps until the current one has been handled, so a
    // rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_log_in, "field 'btnLogIn' and method 'onClick'");
    target.btnLogIn = finder.castView(view, R.id.btn_log_in, "field 'btnLogIn'", CustomButton.class);
    btnLogInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is bound for this id; the fragment has no field for it, so the view is held
    // only here.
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
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgBackground = null;
    target.imgLogo = null;
    target.btnSignUp = null;
    target.btnLogIn = null;

    // Listeners are removed so the views stop referencing the fragment through these anonymous
    // classes.
    btnSignUpView.setOnClickListener(null);
    btnSignUpView = null;
    btnLogInView.setOnClickListener(null);
    btnLogInView = null;
    imgRushView.setOnClickListener(null);
    imgRushView = null;

    this.target = null;
  }
}
