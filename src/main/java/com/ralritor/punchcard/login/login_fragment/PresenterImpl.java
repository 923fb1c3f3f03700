/*
 * Turns the view's login, forgot-PIN and OTP requests into interactor calls, and hands back
 * results through this object's own onSuccess and onError. Each request shows progress first and
 * checks connectivity through Utils. When offline it skips the interactor and calls onError
 * directly with the no-internet message, so the view gets the same hide-progress-then-dialog
 * sequence as a server error. The view reference is the only state shared between the request and
 * result paths, and both result methods check it for null.
 */
package com.ralritor.punchcard.login.login_fragment;

import android.content.Context;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.Utils;

/**
 * Acts as the interactor's listener itself and forwards results to the view until onDestroy
 * detaches it.
 */
public class PresenterImpl implements Presenter, OnRequestListener {

    private Callback loginView;
    private Interactor interactor;

    /**
     * One interactor is created per presenter, and the view is held until onDestroy.
     */
    public PresenterImpl(Callback loginView) {
        this.loginView = loginView;
        interactor = new InteractorImpl();
    }

    @Override
    public void customerLogin(Context context, String mobileNumber, String mPIN, String fbID) {
        loginView.showProgress();
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.customerLogin(context, mobileNumber, mPIN, fbID, this);
        } else {
            // Routing through onError instead of the view pairs the showProgress above with a
            // hideProgress.
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void forgotPIN(Context context, String mobileNumber) {
        loginView.showProgress();
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.forgotPIN(context, mobileNumber, this);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void verifyMobileNumberViaOTP(Context context, String userID) {
        loginView.showProgress();
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.verifyMobileNumberViaOTP(context, userID, this);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void onDestroy() {
        this.loginView = null;
    }

    @Override
    public void onSuccess(Object object) {
        if (loginView != null) {
            loginView.hideProgress();
            loginView.onSuccess(object);
        }
    }

    @Override
    public void onError(String error) {
        if (loginView != null) {
            loginView.hideProgress();
            loginView.showDialog(error);
        }
    }
}
