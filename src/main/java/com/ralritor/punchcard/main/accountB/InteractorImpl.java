/*
 * Sends each account request through the RestClient service as an Rx Observable of
 * ResponseSuccess, then turns the reply into one listener call. If the reply's error code maps to
 * SUCCESS, it calls onSuccess with a payload chosen per method; any other code calls onError with
 * the server's message. A transport failure calls onError with the localized bad-request string
 * instead. All seven methods repeat the same subscription pattern and keep nothing between calls;
 * the only state is the success field inside each call's own observer.
 */
package com.ralritor.punchcard.main.accountB;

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
 * Each call runs on a new thread and delivers its results on the main thread. onNext stores the
 * single response in its observer's success, and onCompleted then reads it. Rx emits onNext before
 * onCompleted, which keeps that order.
 */
public class InteractorImpl implements Interactor {


    /**
     * Reports a plain true on success; nothing from the response body reaches the caller.
     */
    @Override
    public void inviteFriends(final Context context, final String userID, final String mobileNumbers, final OnRequestListener onRequestListener) {

        ApiInterface service = RestClient.getClient();
        // All numbers travel in the single mobileNumbers string, as given by the caller.
        Observable<ResponseSuccess> call = service.inviteFriends(userID, mobileNumbers);

        call
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    // Holds the one response of this subscription, and each call gets a fresh
                    // observer, so concurrent requests do not overwrite each other.
                    ResponseSuccess success;
                    @Override
                    public void onCompleted() {

                        // getErrorMessage maps the numeric code to an enum constant. Only SUCCESS
                        // counts as success; every other constant takes the default branch and
                        // forwards the server's own message text.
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
                        // The Throwable is not passed on, so every network or parse failure
                        // reaches the listener as the same localized message.
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        success = responseSuccess;
                    }
                });
    }

    @Override
    public void getReferralCode(final Context context, final String userID, final OnRequestListener onRequestListener) {

        ApiInterface service = RestClient.getClient();
        Observable<ResponseSuccess> call = service.getReferralCode(userID);

        call
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    ResponseSuccess success;
                    @Override
                    public void onCompleted() {

                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // The referral code is whatever string form the response's data
                                // object gives.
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

    @Override
    public void verifyEmail(final Context context, final String userID, final String tag, final OnRequestListener onRequestListener) {

        ApiInterface service = RestClient.getClient();
        // Only the user id goes to the server; the tag stays local.
        Observable<ResponseSuccess> call = service.verifyEmail(userID);

        call
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    ResponseSuccess success;
                    @Override
                    public void onCompleted() {

                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // Passes the caller's tag back so the listener can tell which
                                // verification request finished.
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

    @Override
    public void confirmEmail(final Context context, final String userID, final String code, final OnRequestListener onRequestListener) {

        ApiInterface service = RestClient.getClient();
        Observable<ResponseSuccess> call = service.confirmEmail(userID,code);

        call
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    ResponseSuccess success;
                    @Override
                    public void onCompleted() {

                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // As with inviteFriends, success carries only true.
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

    @Override
    public void uploadCustomerPhoto(final Context context, final String userID, final String photo, final OnRequestListener onRequestListener, final User user) {

        ApiInterface service = RestClient.getClient();
        // The photo goes to the server as a String, exactly as the caller encoded it.
        Observable<ResponseSuccess> call = service.uploadCustomerPhoto(userID, photo);

        call
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    ResponseSuccess success;
                    @Override
                    public void onCompleted() {

                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // Passes back the User object the caller supplied, not anything
                                // read from the response.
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

    @Override
    public void getPoints(final Context context, String userID, final OnRequestListener onRequestListener) {

        ApiInterface service = RestClient.getClient();
        // Points come from the customer-stamps endpoint.
        Observable<ResponseSuccess> call = service.getCustomerStamps(userID);

        call
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    ResponseSuccess success;
                    @Override
                    public void onCompleted() {

                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // The data's string form is trimmed below, so a value shown as
                                // "25.0" reaches the listener as "25".
                                String points = success.getData().toString();
                                // drop the last two characters (the decimal part) of the value
                                String points_whole_number = points.substring(0, points.length() - 2);

                                // The listener receives the trimmed String, not a number.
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
    public void scanAndEarn(final Context context, String userID, String qr_code_uuid, final OnRequestListener onRequestListener) {
        // The action argument is fixed to "earn", so this call only adds points.
        Observable<ResponseSuccess> call = RestClient.getClient().scanEarnPoints(userID, qr_code_uuid, "earn");

        call
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    ResponseSuccess success;
                    @Override
                    public void onCompleted() {

                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // Same trimming as getPoints: the reply's data string loses its
                                // final two characters before it is delivered.
                                String points = success.getData().toString();
                                // drop the last two characters (the decimal part) of the value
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
