/*
 * Fetches the survey questions and posts the answers through the REST client, converting each
 * reply before passing it to an OnRequestListener. Both calls subscribe on a new thread and
 * deliver results on the Android main thread. onNext stores the reply in the shared success field,
 * and onCompleted reads it, maps its error code, and passes either the converted data to onSuccess
 * or the server's message to onError. A failed request instead reports a fixed bad-request string
 * from resources.
 */
package com.ralritor.punchcard.login.survey;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.ApiInterface;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.Avatar;
import com.ralritor.punchcard.api.objects.Question;
import com.ralritor.punchcard.interfaces.OnRequestListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InteractorImpl implements Interactor{


    /**
     * Set by onNext and read by onCompleted, since Rx calls onNext for a reply before onCompleted.
     * Both requests made through this instance use the same field.
     */
    ResponseSuccess success;

    @Override
    public void getSurvey(final Context context, String user_id, final OnRequestListener onRequestListener) {

        ApiInterface service = RestClient.getClient();

        Observable<ResponseSuccess> call = service.getSurvey(user_id);
        call.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseSuccess>() {
            @Override public void onCompleted() {
                // Any code that does not map to SUCCESS reports the server's own error message
                // instead of data.
                switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())){
                    case SUCCESS:
                        final Gson gson = new Gson();

                        Type listType = new TypeToken<ArrayList<Question>>() {
                        }.getType();

                        // data arrives as an untyped object. Writing it back to JSON and parsing
                        // it with the TypeToken, which keeps the ArrayList<Question> type that
                        // erasure would lose, yields typed questions.
                        List<Question> questions = new Gson().fromJson(gson.toJson(success.getData()), listType);

                        onRequestListener.onSuccess(questions);
                        break;

                    default:
                        onRequestListener.onError(success.getErrorMessage());
                        break;
                }
            }

            @Override public void onError(Throwable e) {
                // The throwable's detail is dropped, and the listener gets only the fixed resource
                // string.
                onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
            }

            @Override public void onNext(ResponseSuccess responseSuccess) {
                success = responseSuccess;
            }
        });
    }

    @Override
    public void postSurvey(final Context context, final String user_id, final String answers, final OnRequestListener onRequestListener) {

        ApiInterface service = RestClient.getClient();

        Observable<ResponseSuccess> call = service.postSurvey(user_id, answers);
        // Same thread handoff and error-code check as getSurvey, but a success is read as a single
        // Avatar.
        call.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseSuccess>() {
            @Override public void onCompleted() {

                switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())){
                    case SUCCESS:

                        final Gson gson = new Gson();

                        // The same JSON round trip turns the untyped data into an Avatar.
                        Avatar avatar = gson.fromJson(gson.toJson(success.getData()), Avatar.class);

                        onRequestListener.onSuccess(avatar);
                        break;

                    default:
                        onRequestListener.onError(success.getErrorMessage());
                        break;
                }
            }

            @Override public void onError(Throwable e) {
                onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
            }

            @Override public void onNext(ResponseSuccess responseSuccess) {
                success = responseSuccess;
            }
        });
    }


}
