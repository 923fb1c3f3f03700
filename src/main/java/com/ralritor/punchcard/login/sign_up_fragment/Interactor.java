/*
 * Declares the three sign-up network calls; each reports its outcome later through the supplied
 * OnRequestListener instead of returning a value, and the Context supplies error strings.
 */
package com.ralritor.punchcard.login.sign_up_fragment;

import android.content.Context;

import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor {

    void verifyMobileNumberViaOTP(Context context, String userID, OnRequestListener requestListener);

    void register(Context context, String fullname, String email, String phone_no, String mpin, String fbID, String referralCode, String card_no, String base64Image, OnRequestListener requestListener);

    void getAvatars(Context context, OnRequestListener requestListener);

}
