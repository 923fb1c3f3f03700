/*
 * Fetches server data through the ApiInterface from RestClient, decodes it with Gson and hands the
 * results to an OnRequestListener. Each method builds one or more Observables, runs the network
 * work on a new thread and observes on the Android main thread, so every listener callback arrives
 * on the UI thread. Single-request methods keep the last emitted ResponseSuccess and decode it in
 * onCompleted. Multi-request methods chain calls with concat, collect every response in a list and
 * decode each one by its position, so the order passed to concat is the order the parsing code
 * assumes. A transport failure calls onError with the error_bad_request string, while server error
 * codes are mapped through Constants.ApiErrorCode.
 */
package com.ralritor.punchcard.main.activity;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.ApiInterface;
import com.ralritor.punchcard.api.Constants;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.Branches;
import com.ralritor.punchcard.api.objects.Card;
import com.ralritor.punchcard.api.objects.CardRewards;
import com.ralritor.punchcard.api.objects.EventInfo;
import com.ralritor.punchcard.api.objects.Events;
import com.ralritor.punchcard.api.objects.MembershipCard;
import com.ralritor.punchcard.api.objects.MerchantDesign;
import com.ralritor.punchcard.api.objects.Posts;
import com.ralritor.punchcard.api.objects.Transactions;
import com.ralritor.punchcard.api.objects.UnlockDeals;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.eventbus.MessageEvent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no fields: every call creates its own result list or observer field, so two calls on one
 * instance never see each other's responses.
 */
public class InteractorImpl implements Interactor {

    @Override
    public void getCard(Context context, String userID, final OnRequestListener response) {
        ApiInterface service = RestClient.getClient();
        // Filled by onNext in arrival order and read only in onCompleted, so nothing reaches the
        // listener until every request has finished.
        final List<ResponseSuccess> responseSuccessList = new ArrayList<>();


        Observable<ResponseSuccess> callGetBranches = service.getBranches();
        Observable<ResponseSuccess> callGetCard = service.getCard(userID);
        Observable<ResponseSuccess> callCustomerDesign = service.merchantDesign();
        Observable<ResponseSuccess> callGetTransactions = service.getTransactions(userID);


        // concat subscribes to each source only after the previous one completes, so responses
        // keep this order. If any source errors, the chain stops, onCompleted never runs and none
        // of the responses already collected reach the listener. subscribeOn puts the requests on
        // a fresh thread, and observeOn moves every Observer callback to the main thread so the
        // listener may touch views.
        Observable.concat(callGetBranches, callGetCard, callCustomerDesign, callGetTransactions)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        Gson gson = new Gson();
                        int i = 0;
                        Card card;
                        // responses arrive in concat order: branches, card, merchant design, transactions
                        for(ResponseSuccess responseSuccess:responseSuccessList) {
                            Log.i("--response", responseSuccess.toString());
                            if (i == 0 ) {
                                // getErrorMessage maps the numeric code to an ApiErrorCode
                                // constant; every code other than SUCCESS reports the server's own
                                // message text.
                                switch (Constants.ApiErrorCode.getErrorMessage(responseSuccess.getErrorCode())) {
                                    case SUCCESS:
                                        Type listType = new TypeToken<ArrayList<Branches>>() {
                                        }.getType();
                                        // Round-trips getData through JSON so the loosely typed
                                        // payload becomes a typed ArrayList of Branches; the
                                        // TypeToken carries the generic element type that a plain
                                        // class literal can't express.
                                        List<Branches> branchesList = new Gson().fromJson(gson.toJson(responseSuccess.getData()), listType);
                                        response.onSuccess(new MessageEvent(branchesList, Branches.class));
                                        break;
                                    default:
                                        response.onError(responseSuccess.getErrorMessage());
                                        break;
                                }
                            } else if (i == 1) {
                                switch (Constants.ApiErrorCode.getErrorMessage(responseSuccess.getErrorCode())) {
                                    case SUCCESS:
                                        card = gson.fromJson(gson.toJson(responseSuccess.getData()), Card.class);
                                        response.onSuccess(card);
                                        break;
                                    // A missing promotion still counts as success: the listener
                                    // gets an empty Card holding the server text, so it can show
                                    // that message in place of card details.
                                    case API_ERROR_NO_ONGOING_PROMO:
                                        card = new Card();
                                        card.setErrorMessage(responseSuccess.getErrorMessage());
                                        response.onSuccess(card);
                                        break;
                                    default:
                                        response.onError(responseSuccess.getErrorMessage());
                                        break;
                                }

                            } else if (i == 2) {
                                switch (Constants.ApiErrorCode.getErrorMessage(responseSuccess.getErrorCode())) {
                                    case SUCCESS:
                                        // The design is saved to preferences before the listener
                                        // is called, so anything the listener reads from
                                        // preferences already sees it.
                                        MerchantDesign merchantDesign = gson.fromJson(gson.toJson(responseSuccess.getData()), MerchantDesign.class);
                                        // Each call writes one preference, taking colours and URLs
                                        // from the customer part of the design and the stamp from
                                        // its merchant part.
                                        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context);
                                        sharedPreferencesUtil.saveButtonStyle(merchantDesign.getCustomer().getButtonsColor());
                                        sharedPreferencesUtil.saveLogoURL(merchantDesign.getCustomer().getLogoURL());
                                        sharedPreferencesUtil.saveBackgroundURL(merchantDesign.getCustomer().getBackgroundURL());
                                        sharedPreferencesUtil.setStamp(merchantDesign.getMerchant());
                                        response.onSuccess(merchantDesign);
                                        break;
                                    default:
                                        response.onError(responseSuccess.getErrorMessage());
                                        break;
                                }
                            } else if (i == 3) {
                                // This slot is decoded without checking the error code, so
                                // whatever getData holds for transactions is parsed as a list and
                                // passed on.
                                Type listType = new TypeToken<ArrayList<Transactions>>() {
                                }.getType();
                                List<Transactions> transactionsList = new Gson().fromJson(gson.toJson(responseSuccess.getData()), listType);
                                response.onSuccess(new MessageEvent(transactionsList, Transactions.class));
                            }
                            // Advancing once per response keeps the index in step with the concat
                            // order above.
                            i++;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure in the chain ends here with a generic localized message; the
                        // throwable's own text only goes to the log.
                        e.printStackTrace();
                        response.onError(context.getResources().getString(R.string.error_bad_request));
                        Log.i("--error", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        responseSuccessList.add(responseSuccess);
                    }
                });
    }

    /**
     * Fetches only the transaction list and delivers it as a MessageEvent tagged with
     * Transactions.class, the same shape getCard and init produce, so one listener path can handle
     * all three.
     */
    @Override
    public void getTransactions(Context context, String userID, final OnRequestListener response) {
        ApiInterface service = RestClient.getClient();

        Observable<ResponseSuccess> callGetTransactions = service.getTransactions(userID);
        callGetTransactions.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    // The latest item from onNext, read by onCompleted; each request has its own.
                    private ResponseSuccess success;

                    @Override
                    public void onCompleted() {
                        Gson gson = new Gson();
                        // With several emissions only the last one survives in success and is
                        // decoded.
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                Type listType = new TypeToken<ArrayList<Transactions>>() {
                                }.getType();
                                List<Transactions> transactionsList = new Gson().fromJson(gson.toJson(success.getData()), listType);
                                response.onSuccess(new MessageEvent(transactionsList, Transactions.class));
                                break;
                            default:
                                response.onError(success.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        response.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        success = responseSuccess;
                    }
                });
    }

    @Override
    public void getBranches(Context context, final OnRequestListener response) {
        ApiInterface service = RestClient.getClient();

        Observable<ResponseSuccess> callGetBranches = service.getBranches();
        callGetBranches.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    // Last response from onNext, consumed once by onCompleted.
                    private ResponseSuccess success;

                    @Override
                    public void onCompleted() {
                        Gson gson = new Gson();
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                Type listType = new TypeToken<ArrayList<Branches>>() {
                                }.getType();
                                List<Branches> branchesList = new Gson().fromJson(gson.toJson(success.getData()), listType);
                                response.onSuccess(new MessageEvent(branchesList, Branches.class));
                                break;
                            default:
                                response.onError(success.getErrorMessage());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        response.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        success = responseSuccess;
                    }
                });
    }

    @Override
    public void init(Context context, String userID, String sub_cat, final OnRequestListener response) {
        ApiInterface service = RestClient.getClient();
        final List<ResponseSuccess> responseSuccessList = new ArrayList<>();

        Observable<ResponseSuccess> callGetCard = service.getCard(userID);
        Observable<ResponseSuccess> callGetCardRewards = service.getCardRewards(userID);
        Observable<ResponseSuccess> callGetTransactions = service.getTransactions(userID);
        Observable<ResponseSuccess> callGetEvents = service.getEvents();
        Observable<ResponseSuccess> calleventsinfo = service.getEventInfo();
        Observable<ResponseSuccess> callDeals = service.getUnlockDeals("Unlock Deals", sub_cat);

        // Created per init call and shared with the observer below. It gathers the messages of
        // failed requests so they can be reported once after onSuccess.
        final StringBuilder errorMessage = new StringBuilder();
        Observable.concat(callGetCard, callGetCardRewards, callGetTransactions, callGetEvents, calleventsinfo, callDeals)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        Gson gson = new Gson();
                        // Has nine slots, but only 0 to 5 are written: 0 a Card, 1 a List of
                        // CardRewards, and 2 to 5 MessageEvents of transactions, events, event
                        // info and deals. A slot whose request failed stays null, so the listener
                        // has to null-check each one.
                        Object[] objects = new Object[9];
                        int response_store = 0;

                        for (ResponseSuccess responseSuccess : responseSuccessList) {
                            switch (Constants.ApiErrorCode.getErrorMessage(responseSuccess.getErrorCode())) {
                                case SUCCESS:
                                    // response_store is both the response position and the array
                                    // index, so slot numbers follow the concat order exactly.
                                    if(response_store == 0) {
                                        Card card = gson.fromJson(gson.toJson(responseSuccess.getData()), Card.class);
                                        objects[response_store] = card;
                                    } else if(response_store == 1){
                                        Type listType = new TypeToken<ArrayList<CardRewards>>() {}.getType();
                                        List<CardRewards> cardRewardsList = gson.fromJson(gson.toJson(responseSuccess.getData()), listType);
                                        objects[response_store] = cardRewardsList;
                                    }
                                    // This if-chain is separate from the one above, but each
                                    // branch tests a different index, so at most one branch runs
                                    // per response.
                                    if (response_store == 2) {
                                        Type listType = new TypeToken<ArrayList<Transactions>>() {}.getType();
                                        List<Transactions> transactionsList = gson.fromJson(gson.toJson(responseSuccess.getData()), listType);
                                        objects[response_store] = new MessageEvent(transactionsList, Transactions.class);
                                    }else if (response_store == 3) {
                                        Type listType = new TypeToken<ArrayList<Events>>() {}.getType();
                                        List<Events> eventsList = gson.fromJson(gson.toJson(responseSuccess.getData()), listType);
                                        objects[response_store] = new MessageEvent(eventsList, Events.class);
                                    }else if (response_store == 4) {
                                        Type listType = new TypeToken<ArrayList<EventInfo>>() {
                                        }.getType();
                                        List<EventInfo> eventInfoList = gson.fromJson(gson.toJson(responseSuccess.getData()), listType);
                                        objects[response_store] = new MessageEvent(eventInfoList, EventInfo.class);
                                    } else if (response_store == 5) {
                                        Type listType = new TypeToken<ArrayList<UnlockDeals>>() {}.getType();
                                        List<UnlockDeals> dealsList = gson.fromJson(gson.toJson(responseSuccess.getData()), listType);
                                        objects[response_store] = new MessageEvent(dealsList, UnlockDeals.class);
                                    }
                                    break;
                                // Only the card slot gets a placeholder Card carrying the server
                                // text. The same code at any other index leaves that slot null and
                                // adds nothing to errorMessage.
                                case API_ERROR_NO_ONGOING_PROMO:
                                    if(response_store == 0){
                                        Card card = new Card();
                                        card.setErrorMessage(responseSuccess.getErrorMessage());
                                        objects[0] = card;
                                    }
                                    break;
                                // At slot 0 the message goes to onError at once and the card slot
                                // stays null. onSuccess still runs after the loop, so the listener
                                // hears onError first and then the array.
                                case API_ERROR_CUSTOMER_NOT_FOUND:
                                    if(response_store == 0){
                                        response.onError(responseSuccess.getErrorMessage());
                                    }
                                    break;
                                // Any other code leaves that slot null, and its message is
                                // reported after onSuccess.
                                default:
                                    // Deduplicates by substring. With messages A, B, A the result
                                    // is "A\nB", and any message already contained somewhere in
                                    // the earlier text is skipped.
                                    if(!errorMessage.toString().contains(responseSuccess.getErrorMessage())){
                                        errorMessage.append((errorMessage.length() > 0 ? "\n" : "") + responseSuccess.getErrorMessage());
                                    }
                                    break;
                            }
                            response_store ++;
                        }
                        // onSuccess fires once the loop ends, even when every slot is null. The
                        // joined error text, if any, follows in a separate onError call.
                        response.onSuccess(objects);
                        if (errorMessage.length() > 0) {
                            response.onError(errorMessage.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        response.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        responseSuccessList.add(responseSuccess);
                    }
                });
    }

    @Override
    public void getReferralCode(final Context context, String user_id, final OnRequestListener onRequestListener) {
        ApiInterface service = RestClient.getClient();
        Observable<ResponseSuccess> callGetReferralCode = service.getReferralCode(user_id);

        callGetReferralCode.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    private ResponseSuccess success;

                    @Override
                    public void onCompleted() {
                        Gson gson = new Gson();
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // Decoding to String.class turns a JSON string payload into the
                                // plain code text, without surrounding quotes.
                                String referralCode = new Gson().fromJson(gson.toJson(success.getData()), String.class);
                                onRequestListener.onSuccess(referralCode);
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
    public void getCardAndCardRewards(final Context context, String userID, final OnRequestListener onRequestListener) {
        ApiInterface service = RestClient.getClient();
        final List<ResponseSuccess> responseSuccessList = new ArrayList<>();

        Observable<ResponseSuccess> callGetCard = service.getCard(userID);
        Observable<ResponseSuccess> callGetCardRewards = service.getCardRewards(userID);
        Observable<ResponseSuccess> callGetMembershipCard = service.getMembershipCard(userID);
        Observable<ResponseSuccess> callGetProfile = service.getCustomerDetails(userID);
        Observable<ResponseSuccess> callGetEvent = service.getPostEvents();

        Observable.concat(callGetCard, callGetCardRewards, callGetMembershipCard, callGetProfile, callGetEvent)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    @Override
                    public void onCompleted() {
                        Gson gson = new Gson();
                        Object[] objects = new Object[8];
                        int response_store = 0;
                        // Unlike the one in init, this collector is created inside onCompleted, so
                        // it starts empty for each batch.
                        StringBuilder errorMessage = new StringBuilder();
                        for (ResponseSuccess responseSuccess : responseSuccessList) {
                            switch (Constants.ApiErrorCode.getErrorMessage(responseSuccess.getErrorCode())) {
                                case SUCCESS:
                                    if(response_store == 0) {
                                        Card card = gson.fromJson(gson.toJson(responseSuccess.getData()), Card.class);
                                        objects[response_store] = card;
                                    }else if(response_store == 1){
                                        Type listType = new TypeToken<ArrayList<CardRewards>>() {}.getType();
                                        List<CardRewards> cardRewardsList = new Gson().fromJson(gson.toJson(responseSuccess.getData()), listType);
                                        objects[response_store] = cardRewardsList;
                                    }
                                    // Slots 2 to 4 are tested with separate ifs, but their indices
                                    // are distinct, so only one of them matches a given response.
                                    if(response_store == 2){
                                        MembershipCard membershipCard = new Gson().fromJson(gson.toJson(responseSuccess.getData()), MembershipCard.class);
                                        objects[response_store] = membershipCard;
                                    }
                                    // The profile is not put in the array; it is only saved
                                    // through SharedPreferencesUtil.
                                    if(response_store == 3){
                                        User user = gson.fromJson(gson.toJson(responseSuccess.getData()), User.class);
                                        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context);
                                        sharedPreferencesUtil.saveProfile(user);
                                    }
                                    if (response_store == 4) {

                                        Type listType = new TypeToken<ArrayList<Posts>>() {}.getType();
                                        List<Posts> postsList = gson.fromJson(gson.toJson(responseSuccess.getData()), listType);
                                        // Posts are stored in slot 5, not 4, so here the array
                                        // index differs from the response position.
                                        objects[5] = new MessageEvent(postsList, Posts.class);

                                    }
                                    break;
                                case API_ERROR_NO_ONGOING_PROMO:
                                    if(response_store == 0){
                                        Card card = new Card();
                                        card.setErrorMessage(responseSuccess.getErrorMessage());
                                        objects[response_store] = card;
                                    } else if (response_store == 1){
                                        List<CardRewards> cardRewardsList = new ArrayList<>();
                                        objects[response_store] = cardRewardsList;
                                    }
                                    break;
                                default:
                                    if(!errorMessage.toString().contains(responseSuccess.getErrorMessage())){
                                        errorMessage.append( (errorMessage.length() > 0 ? "\n" : "") + responseSuccess.getErrorMessage());
                                    }
                                    break;
                            }
                            response_store ++;
                        }
                        // Slots 2 through 6 are cleared before delivery, so the listener receives
                        // only the card in slot 0 and the rewards list in slot 1. The membership
                        // card and posts parsed above don't reach it.
                        objects[2] =null;
                        objects[3] = null;
                        objects[4] = null;
                        objects[5] = null;
                        objects[6] = null;
                        // Delivers the array first; the collected error text, if any, follows as a
                        // separate onError.
                        onRequestListener.onSuccess(objects);
                        if(errorMessage.length() > 0){
                            onRequestListener.onError(errorMessage.toString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        onRequestListener.onError(context.getResources().getString(R.string.error_bad_request));
                    }

                    @Override
                    public void onNext(ResponseSuccess responseSuccess) {
                        responseSuccessList.add(responseSuccess);
                    }
                });
    }

    @Override
    public void getPoints(Context context, String userID, final OnRequestListener onRequestListener) {
        ApiInterface service = RestClient.getClient();

        Observable<ResponseSuccess> callGetCustomerStamps = service.getCustomerStamps(userID);

        callGetCustomerStamps.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseSuccess>() {
                    private ResponseSuccess success;

                    @Override
                    public void onCompleted() {
                        switch (Constants.ApiErrorCode.getErrorMessage(success.getErrorCode())) {
                            case SUCCESS:
                                // Uses the payload's toString as-is. The next step drops its last
                                // two characters, so a payload printing as 12.0 yields 12, and the
                                // text needs at least two characters.
                                String points = success.getData().toString();
                                //get number only
                                String points_whole_number = points.substring(0, points.length()-2);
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
