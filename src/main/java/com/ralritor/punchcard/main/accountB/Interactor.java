/*
 * Declares the account network operations. None of them returns a value: each reports its outcome
 * later through the OnRequestListener it is given, and the Context lets an implementation read
 * resources.
 */
package com.ralritor.punchcard.main.accountB;

import android.content.Context;

import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor {

    void uploadCustomerPhoto(Context context, String userID, String photo, OnRequestListener onRequestListener, User user);

    void getPoints(Context context, String userID, OnRequestListener onRequestListener);

    void scanAndEarn(Context context, String userID, String qr_code_uuid, OnRequestListener onRequestListener);

    void confirmEmail(Context context, String userID, String code, OnRequestListener onRequestListener);

    /**
     * In the shown implementation, TAG is passed back unchanged on success and is not sent to the
     * server.
     */
    void verifyEmail(Context context, String userID, String TAG, OnRequestListener onRequestListener);

    void inviteFriends(Context context, String userID, String mobileNumbers, OnRequestListener onRequestListener);

    void getReferralCode(Context context, String userID, OnRequestListener onRequestListener);
}
