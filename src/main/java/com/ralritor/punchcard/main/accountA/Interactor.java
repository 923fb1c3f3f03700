/*
 * Declares the network operations for the account screens. Each method starts an asynchronous
 * request for the given user and reports the outcome only through the supplied OnRequestListener,
 * never through a return value.
 */
package com.ralritor.punchcard.main.accountA;

import android.content.Context;

import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor {
    void confirmEmail(Context context, String userId, String code, OnRequestListener onRequestListener);

    void verifyEmail(Context context, String userId, String tag, OnRequestListener onRequestListener);

    void getReferralCode(Context context, String userId, OnRequestListener onRequestListener);

    void inviteFriends(Context context, String userId, String mobileNumbers, OnRequestListener onRequestListener);

    /**
     * The user argument is not part of the request; the implementation hands it back to the
     * listener on success.
     */
    void uploadCustomerPhoto(Context context, String userID, String base64Image, OnRequestListener onRequestListener, User user);

    void getPoints(Context context, String userId, OnRequestListener onRequestListener);

    void scanAndEarn(Context context, String userId, String qr_code_uuid, OnRequestListener onRequestListener);
}
