/*
 * Shows a punch card as a list of stamp cells, one per reward, and turns a click on a stamped cell
 * into a reward selection. The constructor keeps the reward, activity and branch lists and reads
 * the stamp design. onCreateViewHolder inflates each cell and binds its views through ButterKnife,
 * and onBindViewHolder fills it. When activities is not null, cells at positions that have an
 * activity show that activity's logo and respond to clicks, and the other cells show the stamp
 * design image. A selected reward goes to the PunchCardClick callback.
 */
package com.ralritor.punchcard.main.punchcard_cheflee;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Branches;
import com.ralritor.punchcard.api.objects.Card;
import com.ralritor.punchcard.interfaces.PunchCardClick;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter of Punch Card
 */
 public class AdapterPunchCard extends RecyclerView.Adapter<AdapterPunchCard.RecyclerViewHolder> {

    private Context mContext;
    private Utils utils;
    /**
     * Values from SharedPreferencesUtil.getStampDesign. Only index 1 is read, as the image for
     * cells past the last activity.
     */
    private Object[] stampDesign;
     private PunchCardClick punchCardClick;
    private List<Branches> branches;
    public static int stamps;
    /**
     * Indexed by adapter position, so activity i decorates cell i. If this is null, bound cells
     * are left exactly as inflated.
     */
    private ArrayList<Card.Activities> activities;
    private List<Card.Reward> rewards;

    /**
     * The stamp design is read once here, so later changes to it are not seen by this adapter.
     * stampDesign[1] must hold a String image URL.
     */
    public AdapterPunchCard(Context context, List<Card.Reward> rewards, PunchCardClick punchCardClick, List<Branches> branches, ArrayList<Card.Activities> activities) {

        mContext = context;
        this.rewards = rewards;
        utils = new Utils(context);
        stampDesign = new SharedPreferencesUtil(context).getStampDesign();
        this.punchCardClick = punchCardClick;
        this.activities = activities;
        this.branches = branches;

    }

    @Override
    public int getItemCount() {
        // rewards must be non-null; its size, not the activity count, fixes the number of cells.
        return rewards.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, final int position) {

        // Storing the reward as the container's tag and reading it back gives the click listener
        // below a final reference to this position's reward.
        holder.relPunchCardContainer.setTag(rewards.get(position));
        final Card.Reward reward = (Card.Reward) holder.relPunchCardContainer.getTag();

        if(activities != null) {

            // Positions backed by an activity get its logo and are clickable; the rest show the redeemed stamp
            if(activities.size() > 0 && activities.size() > position ) {

                utils.getImageFromURLBorder(holder.imgBackground,activities.get(position).getLogoURL());
                holder.imgPunchStar.setImageResource(R.drawable.ic_star_unredeemed);
                holder.imgBackground.setClickable(true);

                holder.imgBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is only a guard on the reward at this position: it must be non-null
                        // and have a non-empty id, or the click is ignored.
                        if (reward != null) {
                            if (!TextUtils.isEmpty(reward.getId())) {

                                // The click opens the first reward whose first branch, as a
                                // string, equals this activity's name, which need not be the
                                // reward at this position. If nothing matches, nothing happens.
                                // Each reward must have at least one branch entry; the blank
                                // stamps between rewards are skipped.
                                for (Card.Reward unclaimedReward : rewards) {
                                    if (TextUtils.isEmpty(unclaimedReward.getId())) continue;
                                    // The activity is read from the list when the click happens,
                                    // at the position captured when the cell was bound.
                                    String activityName = activities.get(position).getName();
                                    String branch = unclaimedReward.getBranches()[0].toString();

                                    if (activityName.equals(branch)) {
                                        punchCardClick.onItemClick(unclaimedReward);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                });
            } else {
                // For example, with 3 activities and 10 rewards, positions 3 to 9 land here.
                // setClickable(false) matters because a view bound earlier in the other branch
                // still carries its click listener.
                utils.getImageFromURLBorder(holder.imgBackground,(String)stampDesign[1]);
                holder.imgPunchStar.setImageResource(R.drawable.ic_star_redeemed);
                holder.imgBackground.setClickable(false);

            }

        }

    }

    /**
     * The layout root must be a ViewGroup for the cast. Passing the parent with attachToRoot false
     * gives the view the parent's layout params and leaves attaching it to RecyclerView.
     */
    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewGroup mainGroup = (ViewGroup) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_punch_card_cheflee, viewGroup, false);

        return new RecyclerViewHolder(mainGroup);
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter. ButterKnife.bind fills the
     * four annotated fields, which stay null until then.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_punch_card)
        TextView tvPunchCard;
        @BindView(R.id.img_punch_star)
        ImageView imgPunchStar;
        @BindView(R.id.img_background)
        ImageView imgBackground;
        @BindView(R.id.rel_punch_card_container)
        RelativeLayout relPunchCardContainer;

        public RecyclerViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    /**
     * Returning the position makes every position its own view type. RecyclerView then never
     * reuses one position's holder for another, and onCreateViewHolder runs for each new position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
