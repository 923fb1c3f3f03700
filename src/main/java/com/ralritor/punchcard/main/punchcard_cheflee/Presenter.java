package com.ralritor.punchcard.main.punchcard_cheflee;

import android.content.Context;

import com.ralritor.punchcard.api.objects.Card;

/**
 * Interface between the punch card view and PresenterImpl.
 * It passes the redeem request on to InteractorImpl.
 */
public interface Presenter {
    /**
     * For sending the userId and rewardid to the InteractorImpl
     * and passing the response to the view
     * @param context - activity's context
     * @param userId - user's id
     * @param rewardid -  reward's id
     */
    void redeemReward(Context context, String userId, String rewardid, Card.Reward unclaimedReward);

    /**
     * Has to be called in the onDestroy() method of the activity.
     */
    void onDestroy();
}
