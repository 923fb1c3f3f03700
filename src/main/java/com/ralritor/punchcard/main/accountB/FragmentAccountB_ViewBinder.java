/*
 * Creates the ButterKnife binding for FragmentAccountB by building a FragmentAccountB_ViewBinding
 * from the given finder and source.
 */
package com.ralritor.punchcard.main.accountB;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentAccountB_ViewBinder implements ViewBinder<FragmentAccountB> {
  @Override
  public Unbinder bind(Finder finder, FragmentAccountB target, Object source) {
    return new FragmentAccountB_ViewBinding<>(target, finder, source);
  }
}
