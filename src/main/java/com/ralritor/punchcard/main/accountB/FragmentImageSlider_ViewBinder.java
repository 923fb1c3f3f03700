/*
 * Lets ButterKnife bind a FragmentImageSlider by building a FragmentImageSlider_ViewBinding for
 * the given target and view source.
 */
package com.ralritor.punchcard.main.accountB;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentImageSlider_ViewBinder implements ViewBinder<FragmentImageSlider> {
  @Override
  public Unbinder bind(Finder finder, FragmentImageSlider target, Object source) {
    return new FragmentImageSlider_ViewBinding<>(target, finder, source);
  }
}
