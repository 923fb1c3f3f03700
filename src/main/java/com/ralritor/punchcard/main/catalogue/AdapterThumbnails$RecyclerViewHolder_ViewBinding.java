/*
 * Binds and clears the three view fields of an AdapterThumbnails row holder. The constructor looks
 * up each id in the source and assigns the view to the holder, and unbind sets those fields back
 * to null.
 */
package com.ralritor.punchcard.main.catalogue;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomTextView;

public class AdapterThumbnails$RecyclerViewHolder_ViewBinding<T extends AdapterThumbnails.RecyclerViewHolder> implements Unbinder {
  protected T target;

  public AdapterThumbnails$RecyclerViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, and the
    // quoted field name labels that failure.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPoints = finder.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", CustomTextView.class);
    target.imgThumbnail = finder.findRequiredViewAsType(source, R.id.img_thumbnail, "field 'imgThumbnail'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvPoints = null;
    target.imgThumbnail = null;

    this.target = null;
  }
}
