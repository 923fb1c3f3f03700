/*
 * Sits between the sign-up view and InteractorImpl. Each request first checks connectivity through
 * Utils, then either starts the interactor call with itself as listener or reports the no-internet
 * string at once. As the single listener for all three calls, it hides progress and forwards
 * results of any type unchanged to the view, and shows errors as a dialog. Once onDestroy clears
 * the view, late callbacks are ignored.
 */
package com.ralritor.punchcard.login.sign_up_fragment;

import android.content.Context;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.Utils;

public class PresenterImpl implements Presenter, OnRequestListener {

    private com.ralritor.punchcard.interfaces.Callback view;
    private Interactor interactor;

    public PresenterImpl(com.ralritor.punchcard.interfaces.Callback view) {
        this.view = view;
        interactor = new InteractorImpl();
    }


    @Override
    public void verifyMobileNumberViaOTP(Context context, String userID) {
        // Progress is shown before the connectivity check, so the no-internet branch still reaches
        // onError, which hides it again.
        view.showProgress();
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.verifyMobileNumberViaOTP(context, userID, this);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }
    @Override
    public void register(Context context, String full_name, String email, String phone_no, String mpin, String fbID, String referral_code, String card_no, String base64Image) {
        view.showProgress();
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.register(context, full_name, email, phone_no, mpin, fbID, referral_code, card_no, base64Image, this);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }


    @Override
    public void onDestroy() {
        this.view = null;
    }


    @Override
    public void onSuccess(Object object) {
        // The null check drops responses that arrive after onDestroy, so no dialog or navigation
        // reaches a destroyed view.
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
    public void getAvatars(Context context) {
        // No progress dialog is opened for the avatar request, though its result still passes
        // through the hideProgress calls in onSuccess and onError.
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.getAvatars(context, this);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }


}
