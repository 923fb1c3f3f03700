/*
 * Sets and clears the four view fields of FragmentTransactions. The constructor finds each view by
 * its layout id in the given source, as the declared type, and writes it into the target's field.
 * unbind sets those fields to null again.
 */
package com.ralritor.punchcard.main.transactions;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentTransactions_ViewBinding<T extends FragmentTransactions> implements Unbinder {
  protected T target;

  public FragmentTransactions_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text names the field, so that if this lookup fails the error says which field it
    // was.
    target.rvTransactions = finder.findRequiredViewAsType(source, R.id.rv_transactions, "field 'rvTransactions'", RecyclerView.class);
    target.srTransactions = finder.findRequiredViewAsType(source, R.id.sr_transactions, "field 'srTransactions'", SwipeRefreshLayout.class);
    target.tvNoTransactions = finder.findRequiredViewAsType(source, R.id.tv_no_transactions, "field 'tvNoTransactions'", CustomTextView.class);
    target.frameLayoutSettingsTransactions = finder.findRequiredViewAsType(source, R.id.frame_layout_settings_transactions, "field 'frameLayoutSettingsTransactions'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Once unbind has run, target is null, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvTransactions = null;
    target.srTransactions = null;
    target.tvNoTransactions = null;
    target.frameLayoutSettingsTransactions = null;

    this.target = null;
  }
}
