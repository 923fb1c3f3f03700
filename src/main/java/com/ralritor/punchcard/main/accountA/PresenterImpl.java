/*
 * Sits between a Callback view and the interactor. Each request checks connectivity through Utils,
 * then either forwards to InteractorImpl with this presenter as the listener or reports a
 * no-internet error at once. Results come back through onSuccess and onError, which hide progress
 * and pass the result or message to the view. onDestroy clears the view reference, and callbacks
 * from requests still running are then ignored.
 */
package com.ralritor.punchcard.main.accountA;

import android.content.Context;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.Utils;

public class PresenterImpl implements Presenter, OnRequestListener {

    /**
     * This is null after onDestroy, so both result callbacks check it because a response may
     * arrive after the screen is gone.
     */
    private Callback view;
    private Interactor interactor;

    public PresenterImpl(Callback view) {
        this.view = view;
        // Each presenter builds its own interactor, so nothing is shared between instances.
        this.interactor = new InteractorImpl();
    }

    @Override
    public void inviteFriends(Context context, String userId, String mobileNumbers) {
        // Progress is shown before the connectivity check, so that the offline path's onError can
        // hide it again.
        view.showProgress();
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.inviteFriends(context, userId, mobileNumbers, this);
        } else {
            // Reported synchronously on the calling thread, so the view shows this error before
            // the method returns.
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void getReferralCode(Context context, String userId) {
        view.showProgress();
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.getReferralCode(context, userId, this);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }


    @Override
    public void verifyEmail(Context context, String userId, String tag) {
        view.showProgress();
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.verifyEmail(context, userId, tag, this);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void confirmEmail(Context context, String userId, String code) {
        view.showProgress();
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.confirmEmail(context, userId, code, this);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void uploadCustomerPhoto(Context context, String userID, String base64Image, User user) {
        view.showProgress();
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.uploadCustomerPhoto(context, userID, base64Image, this, user);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void onDestroy() {
        // This does not cancel requests already sent. Their results still reach onSuccess and
        // onError, which skip the null view.
        view = null;
    }


    @Override
    public void onSuccess(Object object) {
        if (view != null) {
            view.hideProgress();
            view.onSuccess(object);
        }
    }

    @Override
    public void onError(String error) {
        if (view != null) {
            view.hideProgress();
            view.showDialog(error);
        }
    }

    @Override
    public void getPoints(Context context, String userId) {
        // Unlike the other requests, this one calls no showProgress, although onSuccess and
        // onError still call hideProgress.
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.getPoints(context, userId, this);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void scanAndEarn(Context context, String userId, String qr_code_uuid) {
        // Like getPoints, this shows no progress, and offline it goes straight to onError with the
        // no-internet message.
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.scanAndEarn(context, userId, qr_code_uuid, this);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }
}
