/*
 * Lets the sign-up screen start its three requests and, through onDestroy, detach itself so later
 * results are no longer delivered.
 */
package com.ralritor.punchcard.login.sign_up_fragment;

import android.content.Context;

public interface Presenter {

    void verifyMobileNumberViaOTP(Context context, String userID);
    void register(Context context, String full_name, String email, String phone_no, String mpin, String fbID, String referral_code, String card_no, String base64Image);
    void onDestroy();
    void getAvatars(Context context);
}
