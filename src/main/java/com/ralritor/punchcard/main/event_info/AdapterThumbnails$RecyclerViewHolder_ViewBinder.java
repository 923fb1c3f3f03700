/*
 * Lets ButterKnife bind a thumbnail row holder by creating a binding that fills the holder's two
 * view fields and can later clear them.
 */
package com.ralritor.punchcard.main.event_info;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AdapterThumbnails$RecyclerViewHolder_ViewBinder implements ViewBinder<AdapterThumbnails.RecyclerViewHolder> {
  @Override
  public Unbinder bind(Finder finder, AdapterThumbnails.RecyclerViewHolder target, Object source) {
    return new AdapterThumbnails$RecyclerViewHolder_ViewBinding<>(target, finder, source);
  }
}
