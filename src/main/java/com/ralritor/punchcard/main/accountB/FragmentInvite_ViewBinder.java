package com.ralritor.punchcard.main.accountB;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Returns the binding, to be kept until unbind when the view goes away.
 */
public final class FragmentInvite_ViewBinder implements ViewBinder<FragmentInvite> {
  @Override
  public Unbinder bind(Finder finder, FragmentInvite target, Object source) {
    return new FragmentInvite_ViewBinding<>(target, finder, source);
  }
}
