/*
 * Creates the binding that attaches FragmentImageSlider's views and returns it as the Unbinder
 * that later releases them.
 */
package com.ralritor.punchcard.main.accountA;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentImageSlider_ViewBinder implements ViewBinder<FragmentImageSlider> {
  @Override
  public Unbinder bind(Finder finder, FragmentImageSlider target, Object source) {
    return new FragmentImageSlider_ViewBinding<>(target, finder, source);
  }
}
