package com.ralritor.punchcard.main.punchcard_cheflee;

import android.content.Context;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Card;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.OnRequestListener;
import com.ralritor.punchcard.utils.Utils;

/**
 * This object implements the interface Presenter.
 *
 * Requests from the view are forwarded to InteractorImpl. Its
 * response is passed back to the view through the Callback.
 */

public class PresenterImpl implements Presenter, OnRequestListener {

    private Callback view;
    private Interactor interactor;

    /**
     * @param view - view receiving the results
     */
    public PresenterImpl(Callback view) {
        this.view = view;
        interactor = new InteractorImpl();
    }

    /**
     * For sending the userId and rewardid to the InteractorImpl
     * when a connection is available, otherwise reports an error
     * @param context - activity's context
     * @param userId - user's id
     * @param rewardid -  reward's id
     */
    @Override
    public void redeemReward(Context context, String userId, String rewardid, Card.Reward unclaimedReward) {
        // Progress is shown before the connection check, so both paths must end in onSuccess or
        // onError, which hide it.
        view.showProgress();
        Utils utils = new Utils(context);
        if (utils.isWifiAndDataEnabled()) {
            interactor.redeemReward(context, userId, rewardid, unclaimedReward, this);
        } else {
            // The offline case goes through onError so it hides progress and shows the dialog the
            // same way a request error would.
            onError(context.getResources().getString(R.string.error_message_no_internet));
        }
    }

    /**
     * For dereferencing the view.
     */
    @Override
    public void onDestroy() {
        // After this, onSuccess and onError see a null view and drop late results instead of
        // touching a destroyed screen.
        view = null;
    }

    /**
     * Receives the successful response and forwards it to the view.
     *
     * @param object response object
     */
    @Override
    public void onSuccess(Object object) {

        if (view != null) {
            view.hideProgress();
            view.onSuccess(object);

        }
    }

    /**
     * Receives an error and shows it in a dialog of the view.
     * @param error - error message
     */
    @Override
    public void onError(String error) {
        if (view != null) {
            view.hideProgress();
            view.showDialog(error);
        }
    }
}
