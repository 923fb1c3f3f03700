/*
 * Sits between a Callback view and an InteractorImpl for event info. getEventInfo checks
 * connectivity, then either starts the interactor with this presenter as listener or reports the
 * no-internet string at once. Replies hide the view's progress and go to onSuccess or showDialog;
 * once onDestroy has cleared the view, they are dropped.
 */
package com.ralritor.punchcard.main.event_info;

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
    public void onDestroy() {
        view = null;
    }


    @Override
    public void getEventInfo(Context context) {
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()){
            interactor.getEventInfo(context, this);
        } else{
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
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

}
