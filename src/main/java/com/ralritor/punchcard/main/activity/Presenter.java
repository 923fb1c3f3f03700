/*
 * Declares the operations a view drives: an init step, six data fetches, and onDestroy to detach
 * the view.
 */
package com.ralritor.punchcard.main.activity;

import android.content.Context;

/**
 * Presenter interface contains contracts for MVP
 */

public interface Presenter {
    void init(Context context, String userId,String sub_cat);

    void getCard(Context context, String userId);

    void getTransactions(Context context, String userId);

    void getBranches(Context context);

    void getCardAndCardRewards(Context context, String userId);

    void getReferralCode(Context context, String userId);

    void getPoints(Context context, String userId);

    void onDestroy();
}
