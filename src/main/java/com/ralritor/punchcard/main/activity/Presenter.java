package com.ralritor.punchcard.main.activity;

import android.content.Context;

/**
 * Presenter interface contains contracts for MVP
 */

public interface Presenter {
    void init(Context context, String card_id,String sub_cat);

    void getCard(Context context, String card_id);

    void getTransactions(Context context, String card_id);

    void getBranches(Context context);

    void getCardAndCardRewards(Context context, String card_id);

    void getReferralCode(Context context, String referral_code);

    void getPoints(Context context, String referral_code);

    /**
     * After this call, results that arrive late are dropped instead of reaching the view.
     */
    void onDestroy();
}
