/*
 * Butter Knife binder for FragmentAccountA: bind returns a FragmentAccountA_ViewBinding that
 * attaches the fragment's annotated views found through the finder.
 */
package com.ralritor.punchcard.main.accountA;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentAccountA_ViewBinder implements ViewBinder<FragmentAccountA> {
  @Override
  public Unbinder bind(Finder finder, FragmentAccountA target, Object source) {
    return new FragmentAccountA_ViewBinding<>(target, finder, source);
  }
}
