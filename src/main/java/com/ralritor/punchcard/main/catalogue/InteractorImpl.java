/*
 * Runs the catalogue screen's requests through the RestClient service with RxJava. Each call is
 * subscribed on a new thread and observed on the Android main thread, so listener callbacks run on
 * the UI thread. Every observer keeps the response from onNext and judges it only in onCompleted,
 * mapping its error code through Constants.ApiErrorCode. SUCCESS goes to onSuccess, other codes
 * send the server's message to onError, and transport failures send a fixed bad-request string.
 * getCatalogue converts the data to a Catalogue list, while getPoints and redeemItems trim the
 * data text to a whole-number string.
 */
package com.ralritor.punchcard.main.catalogue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.ApiInterface;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.Catalogue;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InteractorImpl implements Interactor {

    @Override
    public void getCatalogue(final Context context, String id, final OnRequestListener onRequestListener) {
        new SharedPreferencesUtil(context);
        ApiInterface service = RestClient.getClient();
        Observable<ResponseSuccess> call = service.getCatalogue(id);
        // The network work runs on a new thread, and the results arrive on the main thread, where
        // the listener can update views.
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    // Each request keeps its own response: onNext stores it and onCompleted reads it.
                    ResponseSuccess success;

                    @Override
                    public void onCompleted() {
                        // Reads the response stored by onNext. RxJava calls either onCompleted or
                        // onError, never both, so each request reaches the listener through only
                        // one of these paths.
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<Catalogue>>() {
                                }.getType();
                                // Turns whatever object getData holds into an ArrayList of
                                // Catalogue; the TypeToken carries the generic type, which Gson
                                // cannot learn from a plain Class.
                                List<Catalogue> catalogue = new Gson().fromJson(gson.toJson(success.getData()), listType);
                                onRequestListener.onSuccess(catalogue);
                                break;
                            default:
                                onRequestListener.onError(success.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parse failures are reported with the app's fixed bad-request
                        // text, not the exception message.
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        // Keeps only the latest emitted response.
                        success = responseSuccess;
                    }
                });
    }

    @Override
    public void getPoints(final Context context, String user_id, final OnRequestListener onRequestListener) {
        ApiInterface service = RestClient.getClient();
        Observable<ResponseSuccess> call = service.getPoints(user_id);
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    // Each request keeps its own response: onNext stores it and onCompleted reads it.
                    ResponseSuccess success;

                    @Override
                    public void onCompleted() {
                        // Same completion rule as getCatalogue: the stored response decides
                        // between success and error.
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                String points = success.getData().toString();
                                // Drops the last two characters, so data whose text is 150.0
                                // becomes 150.
                                String points_whole_number = points.substring(0, points.length() - 2);
                                onRequestListener.onSuccess(points_whole_number);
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
    public void redeemItems(final Context context, String user_id, String qr_code_uuid, String reward_id, final OnRequestListener onRequestListener) {
        // Sends the fixed action value redeem together with the user, QR code and reward ids.
        Observable<ResponseSuccess> call = RestClient.getClient().scanRedeemItems(user_id, qr_code_uuid, "redeem", reward_id);
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    // Each request keeps its own response: onNext stores it and onCompleted reads it.
                    ResponseSuccess success;

                    @Override
                    public void onCompleted() {
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                String points = success.getData().toString();
                                // Same trim as getPoints, so 40.0 becomes 40.
                                String points_whole_number = points.substring(0, points.length() - 2);
                                onRequestListener.onSuccess(points_whole_number);
                                break;
                            default:
                                onRequestListener.onError(success.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Also reports the fixed bad-request text.
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        success = responseSuccess;
                    }
                });
    }
}
