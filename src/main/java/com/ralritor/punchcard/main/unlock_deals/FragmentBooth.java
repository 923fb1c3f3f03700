package com.ralritor.punchcard.main.unlock_deals;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.UnlockDeals;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.interfaces.ActivityCallback;
import com.ralritor.punchcard.interfaces.ClickListener;
import com.ralritor.punchcard.interfaces.FragmentCallbacks;
import com.ralritor.punchcard.interfaces.FragmentLifecycle;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.utils.RecyclerTouchListener;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.utils.eventbus.MessageEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "Unlock Deals" tab: a two-column grid of the deals loaded by MainActivity; a tap opens the deal
 * slider through the host activity.
 */
public class FragmentBooth extends Fragment implements ActivityCallback, FragmentLifecycle {

    public static String backStackTitle = "";
    private List<UnlockDeals> items = new ArrayList<>();
    private DealsAdapter adapter;
    private TextView tvNoBooth;
    private FragmentCallbacks fragmentCallbacks;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booth, container, false);
        RecyclerView rvBooth = view.findViewById(R.id.rv_booth);
        tvNoBooth = view.findViewById(R.id.tv_no_booth);

        adapter = new DealsAdapter(getContext());
        rvBooth.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvBooth.setAdapter(adapter);
        rvBooth.addOnItemTouchListener(new RecyclerTouchListener(getContext(), rvBooth, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                fragmentCallbacks.showBooth(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // The deals may have arrived before this page was created.
        setItems(((MyApplication) getActivity().getApplication()).getBooth());
        return view;
    }

    private void setItems(List<UnlockDeals> deals) {
        items.clear();
        if (deals != null) {
            items.addAll(deals);
        }
        tvNoBooth.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.list_class == UnlockDeals.class && event.message instanceof List) {
            setItems((List<UnlockDeals>) event.message);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragmentCallbacks = (MainActivity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onQRMenuClick(int checkerReference, String rewardID) {

    }

    @Override
    public void onSettingsClick() {

    }

    @Override
    public void onRefreshedError() {

    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {

    }

    /**
     * One thumbnail and title per deal, in the order of items, which is the order showBooth pages.
     */
    private class DealsAdapter extends RecyclerView.Adapter<DealsAdapter.ViewHolder> {

        private Utils utils;

        DealsAdapter(Context context) {
            utils = new Utils(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_thumbnail, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            UnlockDeals deal = items.get(position);
            holder.tvTitle.setText(deal.getTitle());
            utils.getImageFromURL(holder.imgThumbnail, deal.getThumbnailUrl());
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            ImageView imgThumbnail;

            ViewHolder(View view) {
                super(view);
                tvTitle = view.findViewById(R.id.tv_title);
                imgThumbnail = view.findViewById(R.id.img_thumbnail);
            }
        }
    }
}
