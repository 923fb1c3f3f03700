/*
 * Shows the customer's transactions in a swipe-to-refresh list, or a "no transactions" text when
 * there are none. The first list comes from the application object when the view is created. A
 * pull to refresh asks the hosting MainActivity to reload, and the new list comes back as an
 * EventBus MessageEvent that rebuilds the adapter and stops the spinner. The activity also calls
 * in through ActivityCallback for settings clicks and refresh errors. The fragment is subscribed
 * to the bus only between onStart and onStop, so events posted while it is stopped do not reach
 * it.
 */
package com.ralritor.punchcard.main.transactions;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Transactions;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.interfaces.ActivityCallback;
import com.ralritor.punchcard.interfaces.FragmentCallbacks;
import com.ralritor.punchcard.interfaces.FragmentLifecycle;
import com.ralritor.punchcard.interfaces.TransactionCallback;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.settings.FragmentSettings;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.eventbus.MessageEvent;
import com.ralritor.punchcard.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentTransactions extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ActivityCallback, FragmentLifecycle{

    @BindView(R.id.rv_transactions) RecyclerView rvTransactions;
    @BindView(R.id.sr_transactions) SwipeRefreshLayout srTransactions;
    @BindView(R.id.tv_no_transactions) CustomTextView tvNoTransactions;
    @BindView(R.id.frame_layout_settings_transactions) FrameLayout frameLayoutSettingsTransactions;
    private TransactionsAdapter adapter;
    private MyApplication application;

    private SharedPreferencesUtil sharedPreferencesUtil;

    private FragmentSettings fragmentSettings;

    /**
     * Static, so every instance shares one value, which is readable without an instance through
     * the static getter; it holds the toolbar title set when settings open.
     */
    public static String backStackTitle;

    private TransactionCallback transactionCallback;
    private FragmentCallbacks fragmentCallbacks;

    private List<Transactions> transactions;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transactions_cheflee, container, false);
        // Binding must come before anything below, including init, because they all use the bound
        // views.
        ButterKnife.bind(this, view);

        // The settings screen is a child fragment embedded in this layout, found by its id; it
        // stays hidden until onSettingsClick shows its frame.
        fragmentSettings = (FragmentSettings) getChildFragmentManager().findFragmentById(R.id.fragment_settings_transactions);
        // fragmentCallbacks is already set here because Android calls onAttach before
        // onCreateView.
        fragmentCallbacks.changeToolbarText("Transactions");
        srTransactions.setOnRefreshListener(this);
        srTransactions.setColorSchemeColors(
                ContextCompat.getColor(getContext(), android.R.color.holo_blue_bright),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_orange_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_red_light)
        );

        init();

        return view;
    }

    /**
     * Shows the empty text by default and switches to the list only when the application holds at
     * least one transaction; for a null list the empty text stays and the adapter reports zero
     * items.
     */
    private void init(){
        application = (MyApplication) getActivity().getApplication();

        sharedPreferencesUtil = new SharedPreferencesUtil(getContext());

        transactions = application.getTransactions();
        rvTransactions.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter keeps this same list object, so changes made to it in place (as in
        // onRefreshedError) reach the adapter through notifyDataSetChanged.
        adapter = new TransactionsAdapter(getContext(), transactions, application.getDefaultColor());
        rvTransactions.setAdapter(adapter);

        tvNoTransactions.setVisibility(View.VISIBLE);
        rvTransactions.setVisibility(View.GONE);
        if(transactions != null && transactions.size() > 0) {
            tvNoTransactions.setVisibility(View.GONE);
            rvTransactions.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Runs on the main thread because it changes views. Only events whose list_class is
     * Transactions are handled. The views are first reset to the empty state, and only a non-empty
     * list whose first element is a Transactions replaces the data, so an empty list keeps the
     * empty text. In every handled case the refresh spinner is stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if(event.list_class == Transactions.class){
            tvNoTransactions.setVisibility(View.VISIBLE);
            rvTransactions.setVisibility(View.GONE);
            if (event.message instanceof List) {
                @SuppressWarnings("rawtypes")
                List<Object> list = (List) event.message;
                if (list.size() > 0 && list.get(0) instanceof Transactions) {
                    // The data is copied into a new list and a new adapter is set, instead of
                    // changing the old list in place.
                    transactions = new ArrayList<>();
                    transactions.addAll((List) event.message);
                    rvTransactions.setVisibility(View.VISIBLE);
                    tvNoTransactions.setVisibility(View.GONE);
                    adapter = new TransactionsAdapter(getContext(), transactions, application.getDefaultColor());
                    rvTransactions.setAdapter(adapter);
                    Log.i("--onMessageEvent", String.valueOf(transactions.size()));
                }
            }
            Log.i("--onMessageEvent", "transaction received");
            srTransactions.setRefreshing(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so registration follows the visible lifecycle and
        // is never made twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onRefresh() {
        // The spinner keeps running until onMessageEvent, onRefreshedError or onPause stops it.
        srTransactions.setRefreshing(true);
        transactionCallback.onTransactionRefresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both casts need the host to be MainActivity; any other host throws ClassCastException
        // here.
        transactionCallback = (MainActivity) context;
        fragmentCallbacks = (MainActivity) context;
    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {

    }

    @Override
    public void onQRMenuClick(int checkerReference, String rewardId) {

    }

    @Override
    public void onSettingsClick() {
        // Settings appear as an overlay by making their frame visible over the list.
        frameLayoutSettingsTransactions.setVisibility(View.VISIBLE);
        backStackTitle = "SETTINGS";
        fragmentCallbacks.changeToolbarText(backStackTitle);
        fragmentCallbacks.showBackButton();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner so that it is not still running when the fragment comes back.
        srTransactions.setRefreshing(false);
    }

    @Override
    public void onRefreshedError() {
        srTransactions.setRefreshing(false);
        if(transactions != null){
            // The list is cleared in place so that the adapter, which holds the same object, shows
            // zero rows after the notify below.
            transactions.clear();
        }
        tvNoTransactions.setVisibility(View.VISIBLE);
        rvTransactions.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    //region getters
    public FrameLayout getFrameLayoutSettingsTransactions() {
        return frameLayoutSettingsTransactions;
    }

    public FragmentSettings getFragmentSettings() {
        return fragmentSettings;
    }

    public static String getBackStackTitle() {
        return backStackTitle;
    }
    //endregion
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
