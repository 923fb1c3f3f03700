/*
 * Performs the account requests through the REST client. Each method builds one observable from
 * the API service, runs it asynchronously, and turns the single ResponseSuccess into one listener
 * call. The response's error code picks the path: SUCCESS passes a method-specific value to
 * onSuccess (true, the tag, the user, or a data string), and any other code passes the server's
 * error message to onError. A transport failure reports a generic bad-request string instead. No
 * state outlives a call, because each request gets its own observer.
 */
package com.ralritor.punchcard.main.accountA;

import android.content.Context;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.ApiInterface;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.interfaces.OnRequestListener;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each method subscribes on a new thread and observes on the Android main thread, so listener
 * callbacks may touch views directly. Each request's observer holds the response that its onNext
 * stored, and its onCompleted reads it.
 */
public class InteractorImpl implements Interactor {

    /**
     * Sends the invite request with the numbers string forwarded unchanged, and reports only true
     * on SUCCESS.
     */
    @Override
    public void inviteFriends(final Context context, String userId, String mobileNumbers, final OnRequestListener onRequestListener) {

        ApiInterface apiService = RestClient.getClient();
        Observable<ResponseSuccess> call = apiService.inviteFriends(userId, mobileNumbers);

        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    ResponseSuccess success;
                    @Override
                    public void onCompleted() {
                        // getErrorMessage maps the response's error code to an enum constant. Only
                        // SUCCESS reaches onSuccess, and every other constant is treated as a
                        // failure carrying the server's own message.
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
                        // Network or parsing failures end here instead of in onCompleted, so the
                        // listener gets a localized generic message rather than the exception
                        // text.
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));

                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        success = responseSuccess;
                    }
                });
    }

    /**
     * On SUCCESS the response data is converted with toString and passed on as the referral code.
     */
    @Override
    public void getReferralCode(final Context context, String userId, final OnRequestListener onRequestListener) {

        ApiInterface apiService = RestClient.getClient();
        Observable<ResponseSuccess> call = apiService.getReferralCode(userId);

        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    ResponseSuccess success;
                    @Override
                    public void onCompleted() {
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // Passes the data's string form as it is, with none of the
                                // trimming that getPoints applies.
                                onRequestListener.onSuccess(success.getData().toString());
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

    /**
     * The tag is not sent to the server. It is only echoed back to the listener on success, which
     * lets one listener tell apart several verify requests.
     */
    @Override
    public void verifyEmail(final Context context, String userId, final String tag, final OnRequestListener onRequestListener) {

        ApiInterface apiService = RestClient.getClient();
        Observable<ResponseSuccess> call = apiService.verifyEmail(userId);

        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    ResponseSuccess success;
                    @Override
                    public void onCompleted() {
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                onRequestListener.onSuccess(tag);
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

    /**
     * Submits the entered code for the user and reports only true on success, so the listener gets
     * no data from the response.
     */
    @Override
    public void confirmEmail(final Context context, String userId, String code, final OnRequestListener onRequestListener) {

        ApiInterface apiService = RestClient.getClient();
        Observable<ResponseSuccess> call = apiService.confirmEmail(userId, code);

        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    ResponseSuccess success;
                    @Override
                    public void onCompleted() {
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
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));

                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        success = responseSuccess;
                    }
                });
    }

    /**
     * The image travels as a base64 string. The user object is never sent and is only returned to
     * the listener on success.
     */
    @Override
    public void uploadCustomerPhoto(final Context context, String userID, String base64Image, final OnRequestListener onRequestListener, final User user) {

        final ApiInterface apiService = RestClient.getClient();
        Observable<ResponseSuccess> call = apiService.uploadCustomerPhoto(userID, base64Image);

        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    ResponseSuccess success;
                    @Override
                    public void onCompleted() {
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                onRequestListener.onSuccess(user);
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

    /**
     * The customer id is the only request parameter, and on SUCCESS the listener gets a trimmed
     * string rather than the raw data.
     */
    @Override
    public void getPoints(final Context context, String customerId, final OnRequestListener onRequestListener) {

        final ApiInterface apiService = RestClient.getClient();
        Observable<ResponseSuccess> call = apiService.getPoints(customerId);

        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    ResponseSuccess success;
                    @Override
                    public void onCompleted() {
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // The data's string form loses its last two characters. For
                                // example, a value printing as "120.0" has length 5, so
                                // substring(0, 3) yields "120". A string shorter than two
                                // characters makes substring throw.
                                String points = success.getData().toString();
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
    public void scanAndEarn(final Context context, String userId, String qr_code_uuid, final OnRequestListener onRequestListener) {

        final ApiInterface apiService = RestClient.getClient();
        // The literal "earn" is sent as the third argument on every call from this method, and
        // only the user id and QR uuid vary.
        Observable<ResponseSuccess> call = apiService.scanEarnPoints(userId, qr_code_uuid, "earn");

        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    ResponseSuccess success;
                    @Override
                    public void onCompleted() {
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // Uses the same two-character trim as getPoints, so "45.0" reaches
                                // the listener as "45".
                                String points = success.getData().toString();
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
}
