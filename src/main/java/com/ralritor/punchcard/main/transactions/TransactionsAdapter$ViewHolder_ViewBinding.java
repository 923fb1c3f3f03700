package com.ralritor.punchcard.main.transactions;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomTextView;

/**
 * Fills the transaction row's view fields from the given source and clears them again on unbind.
 */
public class TransactionsAdapter$ViewHolder_ViewBinding<T extends TransactionsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TransactionsAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvTransactionDetails = finder.findRequiredViewAsType(source, R.id.tv_transaction_details, "field 'tvTransactionDetails'", CustomTextView.class);
    target.tvPromoName = finder.findRequiredViewAsType(source, R.id.tv_promo_name, "field 'tvPromoName'", TextView.class);
    target.tvTransactionDate = finder.findRequiredViewAsType(source, R.id.tv_transaction_date, "field 'tvTransactionDate'", CustomTextView.class);
    target.imgTransactionIcon = finder.findRequiredViewAsType(source, R.id.img_transaction_icon, "field 'imgTransactionIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTransactionDetails = null;
    target.tvPromoName = null;
    target.tvTransactionDate = null;
    target.imgTransactionIcon = null;

    this.target = null;
  }
}
