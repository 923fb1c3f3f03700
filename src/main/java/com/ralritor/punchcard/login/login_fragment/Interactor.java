package com.ralritor.punchcard.login.login_fragment;

import android.content.Context;

import com.ralritor.punchcard.interfaces.OnRequestListener;

/**
 * Login network calls. Each reports its result only through the passed listener: a payload on
 * success, or an error message.
 */
public interface Interactor {

    void verifyMobileNumberViaOTP(Context context, String userID, OnRequestListener onRequestListener);

    void customerLogin(Context context, String mobileNumber, String mPIN, String fbID, OnRequestListener onRequestListener);

    void forgotPIN(Context context, String mobileNumber, OnRequestListener onRequestListener);
}
