/*
 * Lists the account actions a screen can start. Each takes a Context for the connectivity check
 * and string lookups, and onDestroy detaches the screen so later results are dropped.
 */
package com.ralritor.punchcard.main.accountB;

import android.content.Context;

import com.ralritor.punchcard.api.objects.User;

public interface Presenter {
    void uploadCustomerPhoto(Context context, String userID, String photo, User user);

    void getPoints(Context context, String userID);

    void scanAndEarn(Context context, String userID, String qr_code_uuid);

    void confirmEmail(Context context, String userID, String code);

    void verifyEmail(Context context, String userID, String TAG);

    void inviteFriends(Context context, String userID, String mobileNumbers);

    void getReferralCode(Context context, String userID);

    /**
     * Call this when the screen goes away; results of requests already sent are then ignored.
     */
    void onDestroy();
}
