package com.ralritor.punchcard.login.splash_fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife a binding for SplashFragment. The returned Unbinder clears it.
 */
public final class SplashFragment_ViewBinder implements ViewBinder<SplashFragment> {
  @Override
  public Unbinder bind(Finder finder, SplashFragment target, Object source) {
    return new SplashFragment_ViewBinding<>(target, finder, source);
  }
}
