/*
 * Connects the five view fields of FragmentCatalogue to views found by id in the source, and
 * clears them again on unbind. The constructor does all the lookups at once, and the target is
 * kept only so that unbind can null those same fields.
 */
package com.ralritor.punchcard.main.catalogue;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomSwipeToRefresh;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentCatalogue_ViewBinding<T extends FragmentCatalogue> implements Unbinder {
  protected T target;

  public FragmentCatalogue_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view is not of the given class, and
    // names the field in the message.
    target.tvNoCatalogue = finder.findRequiredViewAsType(source, R.id.tv_no_catalogue, "field 'tvNoCatalogue'", CustomTextView.class);
    target.rvMyTrip = finder.findRequiredViewAsType(source, R.id.rv_my_trip, "field 'rvMyTrip'", RecyclerView.class);
    target.swipeRefreshMyTrip = finder.findRequiredViewAsType(source, R.id.swipe_refresh_my_trip, "field 'swipeRefreshMyTrip'", CustomSwipeToRefresh.class);
    target.frameLayoutSettingsMyTrip = finder.findRequiredViewAsType(source, R.id.frame_layout_settings_my_trip, "field 'frameLayoutSettingsMyTrip'", FrameLayout.class);
    // Looked up in the fragment's own view, so this points text is separate from the row holder's
    // view of the same id.
    target.tvPoints = finder.findRequiredViewAsType(source, R.id.tv_points, "field 'tvPoints'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNoCatalogue = null;
    target.rvMyTrip = null;
    target.swipeRefreshMyTrip = null;
    target.frameLayoutSettingsMyTrip = null;
    target.tvPoints = null;

    this.target = null;
  }
}
