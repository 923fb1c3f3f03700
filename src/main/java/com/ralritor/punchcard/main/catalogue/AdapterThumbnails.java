/*
 * Adapter that shows a list of Catalogue entries as grid thumbnails. onCreateViewHolder inflates
 * the row layout, and the holder binds its views through ButterKnife. onBindViewHolder then fills
 * in the title, the points text, the image and a points colour read from shared preferences. The
 * list is kept as passed in, so the caller changes it in place and then calls notifyDataSetChanged
 * to refresh the grid.
 */
package com.ralritor.punchcard.main.catalogue;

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
import com.ralritor.punchcard.api.objects.Catalogue;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.views.CustomTextView;

import java.util.List;

public class AdapterThumbnails extends RecyclerView.Adapter
        <AdapterThumbnails.RecyclerViewHolder> {

    private Context context;
    /**
     * Held as passed, not copied; getItemCount and onBindViewHolder read it directly, so the
     * owner's changes show after a notify call.
     */
    private List<Catalogue> items;
    private ThumbnailClick thumbnailClick;
    private Utils utils;
    private SharedPreferencesUtil sharedPreferencesUtil;

    public AdapterThumbnails(Context context, List<Catalogue> items, ThumbnailClick thumbnailClick) {
        this.context = context;
        this.items = items;
        sharedPreferencesUtil = new SharedPreferencesUtil(context);
        this.utils = new Utils(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        Catalogue item = items.get(position);

        // The word is appended with no space, so 25 points shows as 25Points.
        String points = item.getPoints() + "Points";

        holder.tvTitle.setText(item.getName());
        holder.tvPoints.setText(points);
        utils.getImageFromURL(holder.imgThumbnail, item.getImage_url());
        // Color.parseColor throws IllegalArgumentException if the stored default colour string is
        // not a valid colour such as #RRGGBB.
        holder.tvPoints.setTextColor(Color.parseColor(sharedPreferencesUtil.getDefaultColor()));
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        ViewGroup mainGroup = (ViewGroup) LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_thumbnail_catalogue, viewGroup, false);
        return new RecyclerViewHolder(mainGroup);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a recycled holder is only reused for the same
        // position.
        return position;
    }

    public interface ThumbnailClick {
        void onClick(int position);
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_points)
        CustomTextView tvPoints;

        @BindView(R.id.img_thumbnail)
        ImageView imgThumbnail;


        public RecyclerViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
