/*
 * Shows a list of avatar images in a RecyclerView, decoding each one from base64 and giving the
 * selected one an accent border and the others a gray one. A tap marks that avatar as the only
 * selected entry through setSelected, redraws the list and then reports the avatar and its
 * position to the listener. The adapter works directly on the list passed to its constructor, and
 * reloadList empties and refills that same list.
 */
package com.ralritor.punchcard.login.sign_up_fragment.model;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter<AvatarAdapter.ViewHolder> {
    private List<AvatarDetail> avatarDetailArrayList;
    private OnAvatarSelectListener listener;
    private Context mContext;

    public interface OnAvatarSelectListener {
        void onAvatarSelected(AvatarDetail avatarDetail, int pos);
    }

    public AvatarAdapter(Context mContext, List<AvatarDetail> avatarDetailArrayList, OnAvatarSelectListener onAvatarSelectListener) {
        this.mContext = mContext;
        this.avatarDetailArrayList = avatarDetailArrayList;
        this.listener = onAvatarSelectListener;
    }

    @Override
    public int getItemCount() {
        return avatarDetailArrayList.size();
    }

    @Override
    public AvatarAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        ViewGroup container = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_avatar, parent, false);
        return new ViewHolder(container);
    }

    @Override
    public void onBindViewHolder(AvatarAdapter.ViewHolder holder, int position) {
        AvatarDetail avatarDetail = avatarDetailArrayList.get(position);
        holder.loadBase64Image(avatarDetail, position);
    }

    /**
     * Mutates the caller's list in place, and if avatarDetails is that same list, clear empties it
     * before addAll, so it stays empty.
     */
    public void reloadList(List<AvatarDetail> avatarDetails) {
        this.avatarDetailArrayList.clear();
        this.avatarDetailArrayList.addAll(avatarDetails);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView imageViewAvatar;


        public ViewHolder(View itemView) {
            super(itemView);
            imageViewAvatar = (CircleImageView) itemView.findViewById(R.id.image_view_avatar);
        }

        public void loadBase64Image(final AvatarDetail avatarDetail, final int position) {
            // The base64 string is decoded again on every bind, on the main thread.
            imageViewAvatar.setImageBitmap(Utils.convertBase64ToBitmap(avatarDetail.base64Image));
            if (avatarDetail.selected)
                imageViewAvatar.setBorderColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent2));
            else
                imageViewAvatar.setBorderColor(ContextCompat.getColor(itemView.getContext(), R.color.text_color_gray));


            // The listener is replaced on each bind, so the captured position matches the item
            // currently shown.
            imageViewAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(position);
                    listener.onAvatarSelected(avatarDetail, position);
                }
            });
        }
    }

    /**
     * For example, with three avatars, setSelected(1) leaves the flags as false, true, false, and
     * a position out of range throws from get after every flag has already been cleared.
     */
    public void setSelected(int position) {
        for (AvatarDetail ad : avatarDetailArrayList)
            ad.selected = false;
        avatarDetailArrayList.get(position).selected = true;
        notifyDataSetChanged();
    }
}
