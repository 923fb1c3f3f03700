/*
 * Sits between a Callback view and InteractorImpl. Each action checks connectivity and then either
 * passes the request to the interactor, with itself as the listener, or reports the no-internet
 * message through its own onError. Results return through onSuccess and onError, which hide the
 * progress indicator and hand the payload or message to the view, unless onDestroy has cleared it.
 * Five actions show progress before starting; getPoints and scanAndEarn do not, though their
 * results still call hideProgress.
 */
package com.ralritor.punchcard.main.accountB;

import android.content.Context;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.Utils;

public class PresenterImpl implements Presenter,OnRequestListener {

    /**
     * Becomes null after onDestroy; every later callback checks for that.
     */
    private Callback view;
    private Interactor interactor;

    public PresenterImpl(Callback view) {
        this.view = view;
        // Each presenter makes its own interactor, which keeps no state between requests.
        this.interactor = new InteractorImpl();
    }

    @Override
    public void inviteFriends(Context context,String userID,String mobileNumbers) {
        view.showProgress();
        Utils utils= new Utils(context);
        // When offline, no request is sent, and the local onError call still hides the progress
        // shown just above.
        if(utils.isWifiAndDataEnabled())
            interactor.inviteFriends(context,userID,mobileNumbers, this);
        else
            onError(context.getResources().getString(R.string.error_message_no_internet));
    }

    @Override
    public void getReferralCode(Context context, String userID) {
        view.showProgress();
        Utils utils= new Utils(context);
        if(utils.isWifiAndDataEnabled())
            interactor.getReferralCode(context,userID, this);
        else
            onError(context.getResources().getString(R.string.error_message_no_internet));
    }

    @Override
    public void verifyEmail(Context context, String userID, String TAG) {
        view.showProgress();
        Utils utils= new Utils(context);
        if(utils.isWifiAndDataEnabled())
            interactor.verifyEmail(context,userID,TAG, this);
        else
            onError(context.getResources().getString(R.string.error_message_no_internet));
    }

    @Override
    public void confirmEmail(Context context, String userID, String code) {
        view.showProgress();
        Utils utils= new Utils(context);
        if(utils.isWifiAndDataEnabled())
            interactor.confirmEmail(context,userID,code, this);
        else
            onError(context.getResources().getString(R.string.error_message_no_internet));
    }

    @Override
    public void uploadCustomerPhoto(Context context, String userID, String photo, User user) {
        view.showProgress();
        Utils utils= new Utils(context);
        if(utils.isWifiAndDataEnabled())
            interactor.uploadCustomerPhoto(context,userID,photo, this,user);
        else
            onError(context.getResources().getString(R.string.error_message_no_internet));
    }

    @Override
    public void onDestroy() {
        // Requests in flight still finish; their results are then dropped by the null checks
        // below.
        view = null;
    }

    @Override
    public void onSuccess(Object object) {
        if (view != null) {
            view.hideProgress();
            // The payload type depends on the action: Boolean true for invite and confirm, a
            // String for referral code, tag and points, and the caller's User for the photo
            // upload.
            view.onSuccess(object);
        }
    }

    @Override
    public void onError(String error) {
        if (view != null) {
            view.hideProgress();
            // Server, network and offline errors all reach the view as a dialog message.
            view.showDialog(error);
        }
    }

    //get user points
    @Override
    public void getPoints(Context context, String userID) {
        // No progress indicator is shown here, yet a result still calls hideProgress on the view.
        Utils utils = new Utils(context);
        if(utils.isWifiAndDataEnabled())
            interactor.getPoints(context, userID , this);
        else
            onError(context.getResources().getString(R.string.error_message_no_internet));
    }

    //scan and earn presenter
    @Override
    public void scanAndEarn(Context context, String userID, String qr_code_uuid) {
        // Like getPoints, it skips showProgress; on success the view receives the trimmed points
        // string.
        Utils utils = new Utils(context);
        if(utils.isWifiAndDataEnabled())
            interactor.scanAndEarn(context, userID , qr_code_uuid, this);
        else
            onError(context.getResources().getString(R.string.error_message_no_internet));
    }
}
