/*
 * Sits between the survey fragment and the interactor. Each request shows progress and checks
 * connectivity, then either calls the interactor with this presenter as listener or reports a
 * no-internet error at once. Both outcomes hide progress before passing on the result or the
 * message, and once onDestroy clears the view, later replies are dropped.
 */
package com.ralritor.punchcard.login.survey;

import android.content.Context;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.Utils;

/**
 * Contract for Presenter implementation
 * Handles retrieving and submitting the survey through the API
 * */
public class PresenterImpl implements Presenter, OnRequestListener {

    /**
     * Set to null by onDestroy, after which onError and onSuccess do nothing.
     */
    private Callback view;
    private Interactor interactor;

    public PresenterImpl(Callback view) {
        this.view = view;
        this.interactor = new InteractorImpl();
    }
    @Override
    public void onError(String error) {
        if (view != null) {
            view.hideProgress();
            view.showDialog(error);
        }
    }

    @Override
    public void onDestroy() {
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
    public void getSurvey(Context context, String user_id) {
        // Progress is shown before the connectivity check, so the no-internet path's hideProgress
        // also finds a dialog to dismiss.
        view.showProgress();

        final Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.getSurvey(context, user_id, PresenterImpl.this);
        }else {
            // Without a connection the error path runs at once, hiding the progress just shown and
            // then showing the message.
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    @Override
    public void postSurvey(Context context, String user_id, String answers) {
        view.showProgress();

        final Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.postSurvey(context, user_id, answers, PresenterImpl.this);
        }else {
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

}
