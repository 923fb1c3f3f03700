/*
 * Lets ButterKnife bind a FragmentVerifyEmail by building a FragmentVerifyEmail_ViewBinding for
 * the given target and view source.
 */
package com.ralritor.punchcard.main.accountB;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentVerifyEmail_ViewBinder implements ViewBinder<FragmentVerifyEmail> {
  @Override
  public Unbinder bind(Finder finder, FragmentVerifyEmail target, Object source) {
    return new FragmentVerifyEmail_ViewBinding<>(target, finder, source);
  }
}
