/*
 * Assigns FragmentLineUp's empty label, grid, swipe layout and settings frame from the inflated
 * view; unbind later nulls all four and the target.
 */
package com.ralritor.punchcard.main.event_info;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomSwipeToRefresh;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentLineUp_ViewBinding<T extends FragmentLineUp> implements Unbinder {
  protected T target;

  public FragmentLineUp_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has another class, so a layout
    // without one of these ids fails at bind time.
    target.tvNoMyTrip = finder.findRequiredViewAsType(source, R.id.tv_no_my_trip, "field 'tvNoMyTrip'", CustomTextView.class);
    target.rvMyTrip = finder.findRequiredViewAsType(source, R.id.rv_my_trip, "field 'rvMyTrip'", RecyclerView.class);
    target.swipeRefreshMyTrip = finder.findRequiredViewAsType(source, R.id.swipe_refresh_my_trip, "field 'swipeRefreshMyTrip'", CustomSwipeToRefresh.class);
    target.frameLayoutSettingsMyTrip = finder.findRequiredViewAsType(source, R.id.frame_layout_settings_my_trip, "field 'frameLayoutSettingsMyTrip'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNoMyTrip = null;
    target.rvMyTrip = null;
    target.swipeRefreshMyTrip = null;
    target.frameLayoutSettingsMyTrip = null;

    this.target = null;
  }
}
