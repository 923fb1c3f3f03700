/*
 * Links AdapterPunchCard's view holder to ButterKnife: bind creates a binding object that fills
 * the holder's view fields from source, and its unbind clears them later.
 */
package com.ralritor.punchcard.main.punchcard_cheflee;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterPunchCard$RecyclerViewHolder_ViewBinder implements ViewBinder<AdapterPunchCard.RecyclerViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AdapterPunchCard.RecyclerViewHolder target, Object source) {
    return new AdapterPunchCard$RecyclerViewHolder_ViewBinding<>(target, finder, source);
  }
}
