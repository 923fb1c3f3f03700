/*
 * Attaches the invite layout's views to a FragmentInvite and sends taps on the add-more and send
 * buttons to its onClick, then reverses both in unbind. The send button has no fragment field and
 * is reachable only through its saved View field.
 */
package com.ralritor.punchcard.main.accountB;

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

  private View viewBtnAddMore;

  private View viewBtnSendInvites;

  /**
   * Each required lookup throws if the ID is missing or, for the typed variants, if the view is of
   * another class; the quoted text only names the binding in that error.
   */
  public FragmentInvite_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvReferralCode = finder.findRequiredViewAsType(source, R.id.tv_referral_code, "field 'tvReferralCode'", CustomTextView.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.linAddContact = finder.findRequiredViewAsType(source, R.id.lin_add_contact, "field 'linAddContact'", LinearLayout.class);
    View view = finder.findRequiredView(source, R.id.btn_add_more, "field 'btnAddMore' and method 'onClick'");
    target.btnAddMore = finder.castView(view, R.id.btn_add_more, "field 'btnAddMore'", CustomButton.class);
    viewBtnAddMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send_invites, "method 'onClick'");
    viewBtnSendInvites = view;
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
    // A second unbind fails here because target was set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvReferralCode = null;
    target.scrollView = null;
    target.linAddContact = null;
    target.btnAddMore = null;

    // Listeners are removed so the detached buttons stop referencing the fragment.
    viewBtnAddMore.setOnClickListener(null);
    viewBtnAddMore = null;
    viewBtnSendInvites.setOnClickListener(null);
    viewBtnSendInvites = null;

    this.target = null;
  }
}
