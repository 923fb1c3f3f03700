/*
 * Feeds a RecyclerView grid of event thumbnails from a list it holds by reference, so the owner
 * changes that list in place and then calls notifyDataSetChanged. Each bound row gets the event
 * title, an image that Utils loads from the thumbnail URL, and a title colour read from
 * SharedPreferencesUtil on every bind. Rows are inflated from item_thumbnail and their views are
 * attached to the holder by ButterKnife.
 */
package com.ralritor.punchcard.main.event_info;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.EventInfo;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;

import java.util.List;

public class AdapterThumbnails extends RecyclerView.Adapter<AdapterThumbnails.RecyclerViewHolder> {

    private SharedPreferencesUtil sharedPreferencesUtil;
    private Utils utils;
    private Context context;
    private List<EventInfo> eventInfos;
    private ThumbnailClick thumbnailClick;

    public AdapterThumbnails(Context context, List<EventInfo> eventInfos, ThumbnailClick thumbnailClick) {
        this.context = context;
        this.eventInfos = eventInfos;
        this.sharedPreferencesUtil = new SharedPreferencesUtil(context);
        this.utils = new Utils(context);
    }

    @Override
    public int getItemCount() {
        return eventInfos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        EventInfo eventInfo = eventInfos.get(position);
        holder.tvTitle.setText(eventInfo.getTitle());
        utils.getImageFromURL(holder.imgThumbnail, eventInfo.getThumbnailUrl());
        // Color.parseColor throws IllegalArgumentException if the stored default colour string
        // cannot be parsed.
        holder.tvTitle.setTextColor(Color.parseColor(sharedPreferencesUtil.getDefaultColor()));
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        ViewGroup mainGroup = (ViewGroup) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_thumbnail, viewGroup, false);

        return new RecyclerViewHolder(mainGroup);
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only reused for
        // the same position; with 4 items there are 4 types.
        return position;
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.img_thumbnail)
        ImageView imgThumbnail;

        public RecyclerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ThumbnailClick {
        void onClick(int position);
    }
}
