/*
 * Loads the event list from the REST API through RxJava: the request runs on a new thread and its
 * callbacks run on the Android main thread. onNext keeps the latest ResponseSuccess in a field.
 * onCompleted reads that field and, by error code, passes either a typed EventInfo list to
 * onSuccess or the server's message to onError. A transport or parsing failure goes to onError
 * instead, with a generic bad-request string.
 */
package com.ralritor.punchcard.main.event_info;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.ApiInterface;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.EventInfo;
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
    /**
     * Written by onNext and read by onCompleted, and shared by every request made through this
     * instance.
     */
    ResponseSuccess success;

    @Override
    public void getEventInfo(final Context context, final OnRequestListener onRequestListener) {
        new SharedPreferencesUtil(context);
        ApiInterface apiService = RestClient.getClient();

        Observable<ResponseSuccess> call = apiService.getEventInfo();

        // subscribeOn moves the call off the main thread; observeOn brings every Observer callback
        // back to it, so the listener can touch views.
        call.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        // Only a SUCCESS code produces a list; any other code sends the server's
                        // message to onError.
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                Gson gson = new Gson();
                                Type listType = new TypeToken<ArrayList<EventInfo>>(){}.getType();
                                // getData is turned back into JSON and parsed with the TypeToken,
                                // which yields an ArrayList<EventInfo> whatever runtime class the
                                // data had.
                                List<EventInfo> eventInfos = new Gson().fromJson(gson.toJson(success.getData()), listType);
                                onRequestListener.onSuccess(eventInfos);
                                break;
                            default:
                                onRequestListener.onError(success.getErrorMessage());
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
