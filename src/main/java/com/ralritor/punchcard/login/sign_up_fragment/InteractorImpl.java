/*
 * Runs the sign-up API requests as RxJava observables from RestClient's ApiInterface, doing the
 * network work on a new thread and delivering callbacks on the Android main thread. Each
 * subscriber stores the emitted ResponseSuccess in the shared success field in onNext and inspects
 * it in onCompleted. There, Constants.ApiErrorCode maps the error code: SUCCESS hands a typed
 * result to the listener, and any other code passes the server's error message on. Failures
 * signalled by the observable become the generic bad-request string. verifyMobileNumberViaOTP
 * yields Boolean true, register a User and getAvatars a List of AvatarDetail.
 */
package com.ralritor.punchcard.login.sign_up_fragment;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralritor.punchcard.BuildConfig;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.ApiInterface;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.login.sign_up_fragment.model.AvatarDetail;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InteractorImpl implements Interactor {

    MyApplication application;
    /**
     * Holds the ResponseSuccess most recently emitted by any of the three requests; one field
     * serves all of them, and each onCompleted reads it instead of a value of its own.
     */
    ResponseSuccess success;


    @Override
    public void verifyMobileNumberViaOTP(final Context context, String userID, final OnRequestListener onRequestListener) {
        ApiInterface apiService = RestClient.getClient();
        Observable<ResponseSuccess> call = apiService.verifyMobileNumberViaOTP(userID);
        // subscribeOn keeps the request off the main thread, while observeOn posts every callback
        // back to it so the listener may touch views directly.
        call
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        // onCompleted runs after onNext, so success holds this response; the value
                        // true is the result SignUpFragment recognizes as the OTP request having
                        // succeeded.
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
                        // The Throwable is dropped; any error the observable signals shows the
                        // same localized bad-request text.
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        success = responseSuccess;
                    }
                });
    }

    @Override
    public void register(final Context context, String fullname, String email, String phone_no, String mpin, String fbID, String referralCode, String card_no, String base64Image, final OnRequestListener onRequestListener) {
        ApiInterface apiService = RestClient.getClient();
        // The network argument is chosen by the build flag RESTRICT_TO_NETWORK; all other values,
        // including the avatar's base64Image, pass through unchanged.
        Observable<ResponseSuccess> call = apiService.register(fullname, email, phone_no, mpin, fbID, BuildConfig.RESTRICT_TO_NETWORK ? "globe" : "", referralCode, card_no, base64Image);
        call
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        Gson gson = new Gson();
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // getData is untyped, so it is serialized back to JSON and parsed
                                // as User; this round trip turns whatever object getData returns
                                // into the typed User that the fragment checks with instanceof.
                                User user = gson.fromJson(gson.toJson(success.getData()), User.class);
                                onRequestListener.onSuccess(user);
                                break;
                            default:
                                onRequestListener.onError(success.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same handling as in verifyMobileNumberViaOTP: the cause is discarded and
                        // only the bad-request string reaches the view.
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        success = responseSuccess;
                    }
                });
    }
    @Override
    public void getAvatars(final Context context, final OnRequestListener onRequestListener) {
        ApiInterface apiService = RestClient.getClient();
        Observable<ResponseSuccess> call = apiService.getAvatars();
        call
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        Gson gson = new Gson();
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // The anonymous TypeToken subclass keeps the full
                                // ArrayList<AvatarDetail> type past erasure, so Gson builds
                                // AvatarDetail elements rather than generic maps.
                                Type listType = new TypeToken<ArrayList<AvatarDetail>>() {
                                }.getType();

                                // An empty JSON array yields an empty list, which the fragment
                                // treats as clearing the avatar row.
                                List<AvatarDetail> avatarList = new Gson().fromJson(gson.toJson(success.getData()), listType);
                                onRequestListener.onSuccess(avatarList);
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
