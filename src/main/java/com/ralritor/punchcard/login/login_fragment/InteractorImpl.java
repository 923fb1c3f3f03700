/*
 * Sends three login-related requests to the REST API and reports each outcome to an
 * OnRequestListener. Each method builds an Observable from RestClient's ApiInterface, runs it on a
 * new background thread and delivers the callbacks on the Android main thread. The observers share
 * the field success: onNext stores the parsed response, then onCompleted reads its error code to
 * choose between onSuccess and onError. The code therefore relies on onNext arriving before
 * onCompleted. Transport or parsing failures go to onError with one generic string resource
 * instead.
 */
package com.ralritor.punchcard.login.login_fragment;

import android.content.Context;

import com.google.gson.Gson;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.ApiInterface;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InteractorImpl implements Interactor {

    /**
     * Last response received by any of the three requests on this instance; written in onNext and
     * read in the matching onCompleted.
     */
    ResponseSuccess success;
    @Override
    public void verifyMobileNumberViaOTP(final Context context, String userID, final OnRequestListener onRequestListener) {

        ApiInterface apiInterface = RestClient.getClient();
        Observable<ResponseSuccess> call =
                apiInterface.verifyMobileNumberViaOTP(userID);
        // subscribeOn moves the network call off the caller's thread, and observeOn brings every
        // callback back to the main thread so the listener may touch views.
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        // The raw error code is mapped to a constant; only SUCCESS reports Boolean
                        // true, and any other code forwards the server's own message text.
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                onRequestListener.onSuccess(true);
                                break;
                            default:
                                onRequestListener.onError(success.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The Throwable itself is dropped; whatever the failure, the listener
                        // receives the same localized bad-request text.
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        success = responseSuccess;
                    }
                });
    }

    @Override
    public void customerLogin(final Context context, String mobileNumber, String mPIN, final String fbID, final OnRequestListener onRequestListener) {
        // Created before the request and captured by the observer so the avatar can be stored once
        // the response arrives.
        final SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context);
        ApiInterface apiInterface = RestClient.getClient();
        Observable<ResponseSuccess> call =
                apiInterface.customerLogin(mobileNumber, mPIN);
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        Gson gson = new Gson();
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // Round-trips the untyped data payload through JSON so Gson can
                                // rebuild it as a User, whatever generic structure it was first
                                // parsed into.
                                final User user = gson.fromJson(gson.toJson(success.getData()), User.class);
                                // The avatar is stored before the listener is notified, so it is
                                // already saved when the listener acts on the User.
                                sharedPreferencesUtil.setAvatar(user.getPhotoBase64());
                                onRequestListener.onSuccess(user);
                                break;
                            // Reported as a success, but with null in place of a User;
                            // LoginFragment.onSuccess matches null against none of its type checks
                            // and so does nothing.
                            case API_ERROR_FB_NOT_REGISTERED:
                                onRequestListener.onSuccess(null);
                                break;
                            // Handled exactly like the default branch: the server message goes to
                            // onError.
                            case API_ERROR_INVALID_OPERATOR:
                                onRequestListener.onError(success.getErrorMessage());
                                break;
                            default:
                                onRequestListener.onError(success.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        success = responseSuccess;
                    }
                });
    }

    @Override
    public void forgotPIN(final Context context, String mobileNumber, final OnRequestListener onRequestListener) {
        ApiInterface apiInterface = RestClient.getClient();
        Observable<ResponseSuccess> call =
                apiInterface.forgotPIN(mobileNumber);
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // On success the server's message text is the payload, passed as a
                                // String to onSuccess rather than as a flag.
                                onRequestListener.onSuccess(success.getErrorMessage());
                                break;
                            default:
                                onRequestListener.onError(success.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        success = responseSuccess;
                    }
                });
    }
}
