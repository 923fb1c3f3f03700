package com.ralritor.punchcard.dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife a binding for DialogTwoButtons. The returned Unbinder clears it.
 */
public final class DialogTwoButtons_ViewBinder implements ViewBinder<DialogTwoButtons> {
  @Override
  public Unbinder bind(Finder finder, DialogTwoButtons target, Object source) {
    return new DialogTwoButtons_ViewBinding<>(target, finder, source);
  }
}
