/*
 * Connects FragmentPunchCard to ButterKnife: bind returns a binding that fills the fragment's view
 * fields and click handler, which its unbind later undoes.
 */
package com.ralritor.punchcard.main.punchcard_cheflee;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentPunchCard_ViewBinder implements ViewBinder<FragmentPunchCard> {
  @Override
  public Unbinder bind(Finder finder, FragmentPunchCard target, Object source) {
    return new FragmentPunchCard_ViewBinding<>(target, finder, source);
  }
}
