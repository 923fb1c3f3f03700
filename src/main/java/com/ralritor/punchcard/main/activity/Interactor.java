/*
 * Requests for card, points, transactions, branches, referral code, an init with a subcategory,
 * and card with card rewards, each handed a Context and an OnRequestListener for its result;
 * getBranches is the only one without a user id.
 */
package com.ralritor.punchcard.main.activity;

import android.content.Context;

import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor {
    void getCard(Context context, String userId, OnRequestListener onRequestListener);
    void getPoints(Context context, String userId, OnRequestListener onRequestListener);
    void getTransactions(Context context, String userId, OnRequestListener onRequestListener);
    void getBranches(Context context, OnRequestListener onRequestListener);
    void getReferralCode(Context context, String userId, OnRequestListener onRequestListener);
    void init(Context context, String userId, String subCategory, OnRequestListener onRequestListener);
    void getCardAndCardRewards(Context context, String userId, OnRequestListener onRequestListener);
}
