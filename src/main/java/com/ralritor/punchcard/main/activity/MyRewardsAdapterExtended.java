/*
 * Shows one reward per pager page. It keeps its own list of UnlockDeals. reloadRewards replaces
 * that list and triggers a refresh, and getItem then builds a fresh AccountEventFragment from the
 * deal at that position.
 */
package com.ralritor.punchcard.main.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ralritor.punchcard.api.objects.UnlockDeals;
import com.ralritor.punchcard.main.accountB.AccountEventFragment;

import java.util.ArrayList;

public class MyRewardsAdapterExtended extends FragmentPagerAdapterExtended {
    /**
     * Kept as given at construction; the adapter's methods never read it.
     */
    FragmentManager fragmentManager;
    private ArrayList<UnlockDeals> myRewards;
    private Context mContext;
    private OnRewardClickListener listener;

    public MyRewardsAdapterExtended(Context context, FragmentManager fm, OnRewardClickListener listener) {
        super(fm);

        myRewards = new ArrayList<UnlockDeals>();
        fragmentManager = fm;
        mContext = context;
        this.listener = listener;
    }

    /**
     * Clears and refills the existing list rather than swapping references, so a list obtained
     * earlier from getRewardList stays the live backing list. It notifies mChangeListener before
     * the standard pager refresh.
     */
    public void reloadRewards(ArrayList<UnlockDeals> myRewards) {
        this.myRewards.clear();
        this.myRewards.addAll(myRewards);
        mChangeListener.notifyChange();
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself. Editing it changes getCount and getItem without any change
     * notification.
     */
    public ArrayList<UnlockDeals> getRewardList() {
        return myRewards;
    }

    @Override
    public Fragment getItem(int position) {
        UnlockDeals booth = myRewards.get(position);
        // Each call creates a new fragment from the deal's content, thumbnail URL and title.
        return AccountEventFragment.newInstance(booth.getContent(), booth.getThumbnailUrl(), booth.getTitle(), 1);
    }

    @Override
    public int getCount() {
        return myRewards.size();
    }

    interface OnRewardClickListener {
        void onRewardSelected(int position, UnlockDeals reward);
    }

}
