/*
 * Creates the binding that attaches FragmentVerifyEmail's views and returns it as the Unbinder
 * that later releases them.
 */
package com.ralritor.punchcard.main.accountA;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentVerifyEmail_ViewBinder implements ViewBinder<FragmentVerifyEmail> {
  @Override
  public Unbinder bind(Finder finder, FragmentVerifyEmail target, Object source) {
    return new FragmentVerifyEmail_ViewBinding<>(target, finder, source);
  }
}
