/*
 * Declares the actions a screen asks of its presenter, each taking a context and a user id.
 * onDestroy detaches the screen so that results arriving later are dropped.
 */
package com.ralritor.punchcard.main.accountA;

import android.content.Context;

import com.ralritor.punchcard.api.objects.User;

public interface Presenter {
    void confirmEmail(Context context, String userId, String code);

    void verifyEmail(Context context, String userId, String tag);

    void getReferralCode(Context context, String userId);

    void inviteFriends(Context context, String userId, String mobileNumbers);

    void uploadCustomerPhoto(Context context, String userID, String base64Image, User user);

    void onDestroy();

    void getPoints(Context context, String userId);

    void scanAndEarn(Context context, String userId, String qr_code_uuid);
}
