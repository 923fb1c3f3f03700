/*
 * Creates the FragmentQuestion1_ViewBinding that looks up and wires the fragment's views, and
 * returns it as the Unbinder.
 */
package com.ralritor.punchcard.login.survey;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FragmentQuestion1_ViewBinder implements ViewBinder<FragmentQuestion1> {
  @Override
  public Unbinder bind(Finder finder, FragmentQuestion1 target, Object source) {
    return new FragmentQuestion1_ViewBinding<>(target, finder, source);
  }
}
