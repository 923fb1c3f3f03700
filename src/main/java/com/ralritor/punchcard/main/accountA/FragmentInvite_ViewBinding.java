/*
 * Connects FragmentInvite's four view fields and wires both of its buttons to its onClick. The
 * constructor looks up each view by id through the Finder. The add-more button is both stored and
 * listened to, while the send button only gets a listener. unbind() may run once after the
 * constructor: it nulls the fields, detaches both listeners and drops the target, and a second
 * call throws.
 */
package com.ralritor.punchcard.main.accountA;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomTextView;

public class FragmentInvite_ViewBinding<T extends FragmentInvite> implements Unbinder {
  protected T target;

  private View btnAddMoreView;

  private View btnSendInvitesView;

  public FragmentInvite_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvReferralCode = finder.findRequiredViewAsType(source, R.id.tv_referral_code, "field 'tvReferralCode'", CustomTextView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.linAddContact = finder.findRequiredViewAsType(source, R.id.lin_add_contact, "field 'linAddContact'", LinearLayout.class);
    View view = finder.findRequiredView(source, R.id.btn_add_more, "field 'btnAddMore' and method 'onClick'");
    target.btnAddMore = finder.castView(view, R.id.btn_add_more, "field 'btnAddMore'", CustomButton.class);
    btnAddMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The send button has no field on the target, so only its view is kept here, for unbind to
    // detach its listener.
    view = finder.findRequiredView(source, R.id.btn_send_invites, "method 'onClick'");
    btnSendInvitesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a second call, since the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvReferralCode = null;
    target.scrollView = null;
    target.linAddContact = null;
    target.btnAddMore = null;

    btnAddMoreView.setOnClickListener(null);
    btnAddMoreView = null;
    btnSendInvitesView.setOnClickListener(null);
    btnSendInvitesView = null;

    this.target = null;
  }
}
