/*
 * Sends the device's push token to the API each time Firebase refreshes it, registering a customer
 * device with its model, Android release and a stored device ID. The request runs on a new thread,
 * and its results and errors are ignored.
 */
package com.ralritor.punchcard.gcm;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

import rx.Observer;
import rx.schedulers.Schedulers;

/**
 * Keeps the push token and registers this device for the logged-in customer.
 */
public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        sendRegistrationToServer(this);
    }

    /**
     * Saves the current token and registers the device with the stored customer. Nothing is sent
     * before a customer has logged in or before a token exists.
     */
    public void sendRegistrationToServer(Context context) {
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context);
        // getUserProfile must return a non-null User; otherwise this line throws before the token
        // is stored.
        String userID = sharedPreferencesUtil.getUserProfile().getUserID();
        String token = FirebaseInstanceId.getInstance().getToken();
        // The token is saved before the login check, so it is stored even when nothing is sent.
        sharedPreferencesUtil.setDeviceToken(token);
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(token)) {
            return;
        }
        // ANDROID_ID is read only when no device ID is stored yet; every later call reuses the
        // stored value.
        if (TextUtils.isEmpty(sharedPreferencesUtil.getDeviceID())) {
            sharedPreferencesUtil.setDeviceID(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        RestClient.getClient().deviceSet(userID, "customer", Build.MODEL, "android", Build.VERSION.RELEASE,
                token, sharedPreferencesUtil.getDeviceID())
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                    }
                });
    }
}
