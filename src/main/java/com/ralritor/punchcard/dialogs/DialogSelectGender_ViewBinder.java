package com.ralritor.punchcard.dialogs;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife a binding for DialogSelectGender. The returned Unbinder clears it.
 */
public final class DialogSelectGender_ViewBinder implements ViewBinder<DialogSelectGender> {
  @Override
  public Unbinder bind(Finder finder, DialogSelectGender target, Object source) {
    return new DialogSelectGender_ViewBinding<>(target, finder, source);
  }
}
