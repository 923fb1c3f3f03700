/*
 * Shows each reward's image in a scrolling list and reports a tapped image to the PunchCardClick
 * callback. onCreateViewHolder inflates a bare ImageView for each item. onBindViewHolder loads the
 * image through Utils and sets a click listener. The reward list passed to the constructor is read
 * again on each bind and each click.
 */
package com.ralritor.punchcard.main.punchcard_cheflee;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Card;
import com.ralritor.punchcard.interfaces.PunchCardClick;
import com.ralritor.punchcard.utils.Utils;

import java.util.List;

/**
 * Adapter for the unclaimed rewards to be shown in the scroller
 */

public class UnClaimedRewardsAdapter extends RecyclerView.Adapter<UnClaimedRewardsAdapter.RecyclerViewHolder> {

    private List<Card.Reward> rewards;
    private Context context;
    private Utils utils;
    private PunchCardClick punchCardClick;

    public UnClaimedRewardsAdapter(Context context, List<Card.Reward> rewards, PunchCardClick punchCardClick) {
        this.context = context;
        this.rewards = rewards;
        utils = new Utils(context);
        this.punchCardClick = punchCardClick;

    }

    @Override
    public int getItemCount() {
        // A null list shows zero items instead of failing.
        return rewards != null ? rewards.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        utils.getImageFromURL(holder.imageview,rewards.get(position).getImageUrl());
        // A new listener replaces the old one on each bind. The reward is looked up by the bound
        // position when the click happens, in the list as it stands then.
        holder.imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                punchCardClick.onItemClick(rewards.get(position));
            }
        });
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The layout's root must itself be an ImageView, since it is cast and used as the whole
        // item view.
        ImageView img = (ImageView) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.imageview_unclaimed_rewards, viewGroup, false);

        return new RecyclerViewHolder(img);
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageview;

        public RecyclerViewHolder(ImageView imageView) {
            super(imageView);
            this.imageview = imageView;
        }
    }

}
