/*
 * Fills the four view fields of an AdapterPunchCard view holder by looking up each id in source,
 * and clears them again on unbind. The binding must be built before unbind is called, and unbind
 * works only once, because the target reference is what marks the bindings as live.
 */
package com.ralritor.punchcard.main.punchcard_cheflee;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;

public class AdapterPunchCard$RecyclerViewHolder_ViewBinding<T extends AdapterPunchCard.RecyclerViewHolder> implements Unbinder {
  protected T target;

  public AdapterPunchCard$RecyclerViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type; the quoted
    // string names the field in that error.
    target.tvPunchCard = finder.findRequiredViewAsType(source, R.id.tv_punch_card, "field 'tvPunchCard'", TextView.class);
    target.imgPunchStar = finder.findRequiredViewAsType(source, R.id.img_punch_star, "field 'imgPunchStar'", ImageView.class);
    target.imgBackground = finder.findRequiredViewAsType(source, R.id.img_background, "field 'imgBackground'", ImageView.class);
    target.relPunchCardContainer = finder.findRequiredViewAsType(source, R.id.rel_punch_card_container, "field 'relPunchCardContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, so each binding object can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvPunchCard = null;
    target.imgPunchStar = null;
    target.imgBackground = null;
    target.relPunchCardContainer = null;

    this.target = null;
  }
}
