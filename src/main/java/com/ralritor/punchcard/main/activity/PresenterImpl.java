/*
 * Relays each request to an InteractorImpl only when Wi-Fi or data is available, passing itself as
 * the listener. Results then flow back to the Callback view through onSuccess or onError. Only
 * init and getReferralCode show progress first, but both callbacks always hide it before
 * reporting. When offline, each method calls onError directly with the no-internet string, so no
 * request starts. After onDestroy clears the view, any late callbacks are dropped.
 */
package com.ralritor.punchcard.main.activity;

import android.content.Context;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.Utils;

/**
 * Presenter class implements all the methods in Presenter interface and also implements request callback.
 * Request callback methods (onSuccess and onError) will be in presenter instead of view here.
 */

public class PresenterImpl implements Presenter, OnRequestListener {
    /**
     * Becomes null after onDestroy; both callbacks check for null before touching it.
     */
    private Callback view;
    private Interactor interactor;

    public PresenterImpl(Callback view) {
        this.view = view;
        this.interactor = new InteractorImpl();
    }

    @Override
    public void getCard(Context context, String userId) {
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.getCard(context, userId, this);
        } else {
            // Goes through onError rather than the view directly, so the dialog and the
            // progress-hiding step match the failure path of a real request.
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void getTransactions(Context context, String userId) {
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.getTransactions(context, userId, this);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void getBranches(Context context) {
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.getBranches(context, this);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void init(Context context, String userId,String sub_cat) {
        // Progress is shown before the connectivity check, so the offline branch still pairs it
        // with the hideProgress call in onError.
        view.showProgress();
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.init(context, userId,sub_cat, this);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void getCardAndCardRewards(Context context, String userId) {
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.getCardAndCardRewards(context, userId, this);
        } else {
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
    public void getPoints(Context context, String userId) {
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.getPoints(context, userId, this);
        } else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void onDestroy() {
        // Requests already in flight still call back, but the null checks below make those calls
        // no-ops.
        view = null;
    }

    @Override
    public void onSuccess(Object object) {
        // hideProgress runs even for requests that never showed progress, such as getCard.
        if (view != null) {
            view.hideProgress();
            view.onSuccess(object);
        }
    }

    @Override
    public void onError(String message) {
        // Covers both interactor errors and the synchronous no-internet case above.
        if (view != null) {
            view.hideProgress();
            view.showDialog(message);
        }
    }
}
