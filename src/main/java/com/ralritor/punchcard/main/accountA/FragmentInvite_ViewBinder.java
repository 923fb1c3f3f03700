/*
 * Creates the binding that attaches FragmentInvite's views and click handlers and returns it as
 * their Unbinder.
 */
package com.ralritor.punchcard.main.accountA;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentInvite_ViewBinder implements ViewBinder<FragmentInvite> {
  @Override
  public Unbinder bind(Finder finder, FragmentInvite target, Object source) {
    return new FragmentInvite_ViewBinding<>(target, finder, source);
  }
}
