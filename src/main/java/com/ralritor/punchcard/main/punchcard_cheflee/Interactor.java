package com.ralritor.punchcard.main.punchcard_cheflee;

import android.content.Context;

import com.ralritor.punchcard.api.objects.Card;
import com.ralritor.punchcard.interfaces.OnRequestListener;

/**
 * Interface for the reward-related calls of the punch card module.
 */
public interface Interactor {
    /**
     * Redeems a reward and reports the result to the listener
     * @param context - activity's context
     * @param userId - user's id
     * @param rewardid -  reward's id
     */
    void redeemReward(Context context, String userId, String rewardid, Card.Reward unclaimedReward, OnRequestListener onRequestListener);
}
