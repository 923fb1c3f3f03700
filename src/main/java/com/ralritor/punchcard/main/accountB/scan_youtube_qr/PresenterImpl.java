/*
 * Sends earn-stamp requests for the scan fragment and routes their outcome back through its
 * Callback. earnStamps shows progress, checks connectivity, then posts the request with RxJava on
 * a new thread and observes the response on the main thread. Every outcome ends in this class's
 * onSuccess or onError.
 */
package com.ralritor.punchcard.main.accountB.scan_youtube_qr;

import android.content.Context;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.Utils;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Passes request results to the view, always hiding progress first. Once onDestroy clears
 * view, results are dropped.
 */
public class PresenterImpl implements Presenter, OnRequestListener {

    /**
     * Set once by the constructor; results reach the fragment only through this field.
     */
    private Callback view;

    public PresenterImpl(Callback view) {
        this.view = view;
    }

    @Override
    public void watchYoutubeVideo(Context context, String videoUrl) {
    }

    /**
     * Posts a scanned branch QR code; the server's message goes to onSuccess, or its error to onError.
     */
    @Override
    public void earnStamps(final Context context, String userId, String branchQrCode) {
        // Progress is shown before the connectivity check, so an offline attempt still shows the
        // dialog and hides it again through onError.
        view.showProgress();
        if (!new Utils(context).isWifiAndDataEnabled()) {
            onError(context.getResources().getString(R.string.error_message_no_internet));
            return;
        }
        RestClient.getClient().earnStamps(userId, branchQrCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any transport or parsing failure becomes the generic bad-request string,
                        // and the Throwable's details are not passed on. The qualifier is needed
                        // because the Observer's own onError(Throwable) hides the outer
                        // onError(String) inside this class.
                        PresenterImpl.this.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess success) {
                        // The response code is mapped to an ApiErrorCode constant and compared by
                        // identity with SUCCESS; the same message field is the result on success
                        // and the error otherwise.
                        if (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode()) == Constants.ApiErrorCode.SUCCESS) {
                            // This is PresenterImpl's own onSuccess, since Observer has no method
                            // of that name.
                            onSuccess(success.getErrorMessage());
                        } else {
                            PresenterImpl.this.onError(success.getErrorMessage());
                        }
                    }
                });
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
    public void onError(String error) {
        if (view != null) {
            view.hideProgress();
            view.showDialog(error);
        }
    }
}
