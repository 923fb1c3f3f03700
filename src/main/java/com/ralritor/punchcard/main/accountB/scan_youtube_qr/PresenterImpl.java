package com.ralritor.punchcard.main.accountB.scan_youtube_qr;

import android.content.Context;

import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.OnRequestListener;

/**
 * Passes request results to the view, always hiding progress first. Once onDestroy clears
 * loginView, results are dropped.
 */
public class PresenterImpl implements Presenter, OnRequestListener {

    private Callback loginView;

    public PresenterImpl(Callback loginView) {
        this.loginView = loginView;
    }

    @Override
    public void watchYoutubeVideo(Context context, String videoUrl) {
    }

    @Override
    public void onDestroy() {
        loginView = null;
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
