package com.ralritor.punchcard.login.sign_up_fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife a binding for SignUpFragment. The returned Unbinder clears it.
 */
public final class SignUpFragment_ViewBinder implements ViewBinder<SignUpFragment> {
  @Override
  public Unbinder bind(Finder finder, SignUpFragment target, Object source) {
    return new SignUpFragment_ViewBinding<>(target, finder, source);
  }
}
