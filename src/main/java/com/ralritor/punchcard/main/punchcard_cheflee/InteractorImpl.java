package com.ralritor.punchcard.main.punchcard_cheflee;

import android.content.Context;

import com.ralritor.punchcard.api.apireturn.ResponseSuccess;
import com.ralritor.punchcard.api.objects.Card;
import com.ralritor.punchcard.interfaces.OnRequestListener;

import java.util.ArrayList;

/**
 * This object implements the interface Interactor.
 *
 * Redeeming a reward currently makes no request and does not
 * notify the {@link OnRequestListener onRequestListener}.
 */
public class InteractorImpl implements Interactor {

    ResponseSuccess success;

    @Override
    public void redeemReward(Context context, String userId, String rewardid, final Card.Reward unclaimedReward, final OnRequestListener onRequestListener) {

        // The list is local and never filled or returned, and none of the arguments are read, so
        // the call has no other effect.
        ArrayList<Card.Reward> rewards = new ArrayList<>();
    }
}
