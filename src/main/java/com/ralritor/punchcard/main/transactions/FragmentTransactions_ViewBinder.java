package com.ralritor.punchcard.main.transactions;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Gives ButterKnife a binding for FragmentTransactions. The returned Unbinder clears it.
 */
public final class FragmentTransactions_ViewBinder implements ViewBinder<FragmentTransactions> {
  @Override
  public Unbinder bind(Finder finder, FragmentTransactions target, Object source) {
    return new FragmentTransactions_ViewBinding<>(target, finder, source);
  }
}
