/*
 * Shows card rewards in a RecyclerView, one item_thumbnail row per entry, with the name as the
 * title and the image loaded from its URL through Utils. The list reference is stored as passed,
 * not copied, so the caller must call the adapter's notify methods after changing it.
 */
package com.ralritor.punchcard.main.accountA;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.CardRewards;
import com.ralritor.punchcard.utils.Utils;

import java.util.List;

/**
 * One thumbnail and name per card reward. Taps reach the fragment through its RecyclerTouchListener.
 */
public class CardRewardsAdapter extends RecyclerView.Adapter<CardRewardsAdapter.ViewHolder> {

    private List<CardRewards> cardRewards;
    /**
     * One Utils per adapter, built from the constructor's context and reused for every image load.
     */
    private Utils utils;

    public CardRewardsAdapter(Context context, List<CardRewards> cardRewards) {
        this.cardRewards = cardRewards;
        this.utils = new Utils(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CardRewards cardReward = cardRewards.get(position);
        holder.tvTitle.setText(cardReward.getCardRewardName());
        utils.getImageFromURL(holder.imgThumbnail, cardReward.getImageURL());
    }

    @Override
    public int getItemCount() {
        return cardRewards.size();
    }

    /**
     * Caches the two child views so binding doesn't search the row on every scroll.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView imgThumbnail;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            imgThumbnail = view.findViewById(R.id.img_thumbnail);
        }
    }
}
