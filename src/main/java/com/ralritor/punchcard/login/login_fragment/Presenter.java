package com.ralritor.punchcard.login.login_fragment;

import android.content.Context;

/**
 * Driven by the login and splash views. onDestroy must be called when the view goes away, so
 * responses arriving later are dropped.
 */
public interface Presenter {

    void customerLogin(Context context, String mobileNumber, String mPIN, String fbID);

    void forgotPIN(Context context, String mobileNumber);

    void verifyMobileNumberViaOTP(Context context, String userID);

    void onDestroy();
}
