package com.ralritor.punchcard.dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife a binding for DialogVerifyPIN. The returned Unbinder clears it.
 */
public final class DialogVerifyPIN_ViewBinder implements ViewBinder<DialogVerifyPIN> {
  @Override
  public Unbinder bind(Finder finder, DialogVerifyPIN target, Object source) {
    return new DialogVerifyPIN_ViewBinding<>(target, finder, source);
  }
}
