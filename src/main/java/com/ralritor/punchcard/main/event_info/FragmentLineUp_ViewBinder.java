/*
 * Lets ButterKnife bind a FragmentLineUp by creating a binding that fills its four view fields and
 * later clears them.
 */
package com.ralritor.punchcard.main.event_info;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentLineUp_ViewBinder implements ViewBinder<FragmentLineUp> {
  @Override
  public Unbinder bind(Finder finder, FragmentLineUp target, Object source) {
    return new FragmentLineUp_ViewBinding<>(target, finder, source);
  }
}
