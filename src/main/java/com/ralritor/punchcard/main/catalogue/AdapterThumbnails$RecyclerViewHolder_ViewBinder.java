/*
 * Supplies ButterKnife with the binder for an AdapterThumbnails row holder, and hands the binding
 * work to the matching ViewBinding class, which finds and later clears the views.
 */
package com.ralritor.punchcard.main.catalogue;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterThumbnails$RecyclerViewHolder_ViewBinder implements ViewBinder<AdapterThumbnails.RecyclerViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AdapterThumbnails.RecyclerViewHolder target, Object source) {
    return new AdapterThumbnails$RecyclerViewHolder_ViewBinding<>(target, finder, source);
  }
}
