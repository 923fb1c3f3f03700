/*
 * Mediates the catalogue screen's three requests (catalogue, points and redeem) between a Callback
 * view and an InteractorImpl made in the constructor. Each request method first checks
 * Utils.isWifiAndDataEnabled. When that passes, the interactor is called with this presenter as
 * its OnRequestListener; otherwise onError gets the no-internet string at once. Both outcomes end
 * in onSuccess or onError, which hide the view's progress before forwarding.
 */
package com.ralritor.punchcard.main.catalogue;

import android.content.Context;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.Utils;

public class PresenterImpl implements Presenter, OnRequestListener {

    private Callback view;
    private Interactor interactor;

    public PresenterImpl(Callback view){
        this.view = view;
        this.interactor = new InteractorImpl();
    }


    @Override
    public void getCatalogue(Context context, String userID) {
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()){
            interactor.getCatalogue(context, userID, this);
        } else{
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void onDestroy() {
        view = null;
    }


    @Override
    public void onSuccess(Object object) {
        // view is null after onDestroy, so a reply that arrives once the screen is gone is dropped
        // rather than reaching a released view.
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
    public void getPoints(Context context, String userID) {
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()){
            interactor.getPoints(context, userID, this);
        }else{
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void redeemItems(Context context, String userID, String qr_code_uuid, String reward_uuid) {
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()){
            interactor.redeemItems(context, userID, qr_code_uuid, reward_uuid, this);
        }else{
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }
}
