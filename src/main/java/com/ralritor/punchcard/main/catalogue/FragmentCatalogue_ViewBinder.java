/*
 * Gives ButterKnife the binder for FragmentCatalogue, which returns a
 * FragmentCatalogue_ViewBinding that looks up the fragment's views and later clears them.
 */
package com.ralritor.punchcard.main.catalogue;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentCatalogue_ViewBinder implements ViewBinder<FragmentCatalogue> {
  @Override
  public Unbinder bind(Finder finder, FragmentCatalogue target, Object source) {
    return new FragmentCatalogue_ViewBinding<>(target, finder, source);
  }
}
