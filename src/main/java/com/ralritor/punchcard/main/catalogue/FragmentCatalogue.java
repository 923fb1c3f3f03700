/*
 * Fragment screen that lists the user's catalogue in a two-column grid with swipe-to-refresh and
 * shows the user's points. onRefresh asks the presenter for the catalogue and the points, and the
 * replies come back through onSuccess or showDialog. EventBus messages handled between onStart and
 * onStop can replace the list or open the QR scan screen. A child back stack listener hides the
 * grid and changes the toolbar while a child fragment is shown. Tapping a grid cell passes its
 * position to the hosting MainActivity.
 */
package com.ralritor.punchcard.main.catalogue;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Catalogue;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.ActivityCallback;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.ClickListener;
import com.ralritor.punchcard.interfaces.FragmentCallbacks;
import com.ralritor.punchcard.interfaces.FragmentLifecycle;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.accountB.scan_youtube_qr.FragmentScanQRCode;
import com.ralritor.punchcard.main.settings.FragmentSettings;
import com.ralritor.punchcard.utils.RecyclerTouchListener;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.eventbus.MessageEvent;
import com.ralritor.punchcard.views.CustomSwipeToRefresh;
import com.ralritor.punchcard.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentCatalogue extends Fragment implements ActivityCallback, FragmentLifecycle, Callback, AdapterThumbnails.ThumbnailClick, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so every instance shares it; it is set to SCAN QR when a child is pushed and to
     * SETTINGS by onSettingsClick.
     */
    public static String backStackTitle = "";
    @BindView(R.id.tv_no_catalogue)
    CustomTextView tvNoCatalogue;

    @BindView(R.id.rv_my_trip)
    RecyclerView rvMyTrip;

    @BindView(R.id.swipe_refresh_my_trip)
    CustomSwipeToRefresh swipeRefreshMyTrip;

    @BindView(R.id.frame_layout_settings_my_trip)
    FrameLayout frameLayoutSettingsMyTrip;

    @BindView(R.id.tv_points)
    CustomTextView tvPoints;

    /**
     * User id taken from the stored profile in onCreateView and sent with each catalogue request.
     */
    String id;
    User user;
    private FragmentSettings fragmentSettings;
    private FragmentCallbacks fragmentCallbacks;
    private AdapterThumbnails adapterThumbnails;
    /**
     * Shared with the adapter by reference; onSuccess and onMessageEvent refill it in place before
     * calling notifyDataSetChanged.
     */
    private List<Catalogue> items = new ArrayList<>();
    private Presenter presenter;
    private DialogProgress pDialog;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private FragmentManager.OnBackStackChangedListener backStackListener;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_catalogue, container, false);
        ButterKnife.bind(this, view);

        // Set before the posted first refresh runs, so onRefresh already has an id to send.
        id = new SharedPreferencesUtil(getContext()).getUserProfile().getUserID();

        fragmentSettings = (FragmentSettings) getChildFragmentManager().findFragmentById(R.id.fragment_settings_my_trip);

        sharedPreferencesUtil = new SharedPreferencesUtil(getActivity().getApplicationContext());

        // Runs on every change to the child back stack. An empty stack restores the grid, the
        // title and the settings button. Any entry hides the grid and disables refresh, so a swipe
        // does not reload the list under the child.
        backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getChildFragmentManager().getBackStackEntryCount() == 0) {
                    // back stack emptied: show the catalogue again
                    swipeRefreshMyTrip.setEnabled(true);
                    swipeRefreshMyTrip.setVisibility(View.VISIBLE);
                    fragmentCallbacks.hideBackButton();
                    fragmentCallbacks.showSettings();
                    fragmentCallbacks.changeToolbarText("Catalogue");
                } else {
                    //a fragment was pushed
                    backStackTitle = "SCAN QR";
                    swipeRefreshMyTrip.setEnabled(false);
                    fragmentCallbacks.hideSettings();
                    fragmentCallbacks.changeToolbarText(backStackTitle);
                    swipeRefreshMyTrip.setVisibility(View.GONE);
                }
            }
        };
        // Registered on the child manager, which outlives this view; onDestroyView unregisters it.
        getChildFragmentManager().addOnBackStackChangedListener(backStackListener);

        // Receives this fragment as its callback target.
        presenter = new PresenterImpl(this);

        adapterThumbnails = new AdapterThumbnails(getContext(), items, this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);

        rvMyTrip.setLayoutManager(gridLayoutManager);
        // Tells RecyclerView that its own size does not depend on the adapter's contents, so item
        // changes do not force a layout of the whole list.
        rvMyTrip.setHasFixedSize(true);
        rvMyTrip.setAdapter(adapterThumbnails);

        swipeRefreshMyTrip.setColorSchemeColors(ContextCompat.getColor(getContext(),
                android.R.color.holo_blue_bright),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_orange_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_red_light));

        // Posted so the first load starts after the layout is attached; calling setRefreshing
        // directly during onCreateView may not show the spinner.
        swipeRefreshMyTrip.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });

        swipeRefreshMyTrip.setOnRefreshListener(this);

        // Stays visible until a non-empty catalogue arrives through onSuccess or onMessageEvent.
        tvNoCatalogue.setVisibility(View.VISIBLE);

        // Taps are caught by RecyclerTouchListener and end in onClick, which asks the activity to
        // show the catalogue at that position.
        rvMyTrip.addOnItemTouchListener(new RecyclerTouchListener(getContext(), rvMyTrip, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                FragmentCatalogue.this.onClick(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return view;
    }

    @Override
    public void onRefresh() {
        // The spinner stays on until onSuccess or showDialog turns it off.
        swipeRefreshMyTrip.setRefreshing(true);
        // onSuccess tells the two replies apart by type: a list for the catalogue and a String for
        // the points.
        presenter.getCatalogue(getContext(), id);
        presenter.getPoints(getContext(), sharedPreferencesUtil.getUserProfile().getUserID());
    }

    /**
     * Delivered on the main thread, and only while the fragment is registered between onStart and
     * onStop.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only messages tagged with Catalogue.class are handled. A list replaces the grid
        // contents, and a single Catalogue opens the QR scan screen for its uuid.
        if (event.list_class == Catalogue.class) {
            tvNoCatalogue.setVisibility(View.INVISIBLE);
            if (event.message instanceof List) {
                List<Object> list = (List<Object>) event.message;
                // An empty list, or a list of other types, leaves the items as they were and the
                // empty text hidden.
                if (list.size() > 0) {
                    if (list.get(0) instanceof Catalogue) {
                        tvNoCatalogue.setVisibility(View.GONE);
                        items.clear();
                        items.addAll((List<Catalogue>) event.message);
                        adapterThumbnails.notifyDataSetChanged();
                    }
                }
            } else if (event.message instanceof Catalogue) {
                // The uuid becomes the scan screen's reward_id argument.
                onQRMenuClick(1, Catalogue.class.cast(event.message).getUuid());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if this fragment is attached to an activity other
        // than MainActivity.
        fragmentCallbacks = (MainActivity) context;
    }

    @Override
    public void onQRMenuClick(int checker_reference, String uuid) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new FragmentScanQRCode();

        Bundle bundle = new Bundle();
        bundle.putInt("action", 1);
        bundle.putString("reward_id", uuid);
        fragment.setArguments(bundle);
        fm.beginTransaction();
        ft.replace(R.id.rel_fragment_container, fragment);
        // Popping this named entry empties the stack, and the listener then restores the catalogue
        // view.
        ft.addToBackStack(FragmentScanQRCode.class.getSimpleName());
        ft.commit();
        fragmentCallbacks.showBackButton();
    }

    @Override
    public void onSettingsClick() {
        // Shows the settings frame without a back stack entry, so the back stack listener does not
        // fire for it.
        backStackTitle = "SETTINGS";
        fragmentCallbacks.changeToolbarText(backStackTitle);
        frameLayoutSettingsMyTrip.setVisibility(View.VISIBLE);
        fragmentCallbacks.showBackButton();
        fragmentCallbacks.hideSettings();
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

    @Override
    public void showProgress() {
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        // Does nothing if showProgress was never called or the dialog is already gone.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object object) {
        // Every reply, a points String included, first makes the empty text visible; only a
        // non-empty Catalogue list hides it again.
        tvNoCatalogue.setVisibility(View.VISIBLE);
        if (object instanceof List) {
            if (((List<Object>) object).size() > 0) {
                if (((List<Object>) object).get(0) instanceof Catalogue) {
                    tvNoCatalogue.setVisibility(View.GONE);
                    items.clear();
                    // Copies the reply into the shared list, which is then also given to
                    // MyApplication before the adapter redraws.
                    items.addAll((List<Catalogue>) object);
                    ((MyApplication) getActivity().getApplication()).setCatalogue(items);
                    adapterThumbnails.notifyDataSetChanged();
                }
            } else {
                // An empty list clears the grid and leaves the empty text visible.
                items.clear();
                adapterThumbnails.notifyDataSetChanged();
            }
        } else if (object instanceof String) {
            // A String reply is the points value; it is stored first and then displayed.
            sharedPreferencesUtil.setPoints(object.toString());
            // The exact text 0.0 is shown as 0, and any other value is read back from preferences;
            // for example, 150 displays You have 150 Points.
            if (object.equals("0.0")) {
                tvPoints.setText("You have " + "0" + " Points");
            } else {
                tvPoints.setText("You have " + sharedPreferencesUtil.getPoints() + " Points");
            }

        }

        // Reached for every reply type, so the spinner stops even when the reply is neither a list
        // nor a String.
        swipeRefreshMyTrip.setRefreshing(false);
    }

    @Override
    public void showDialog(String message) {
        new DialogOneButton(getContext(), message).show();
        // Ends the refresh spinner, as onSuccess does.
        swipeRefreshMyTrip.setRefreshing(false);
    }

    @Override
    public void updateView() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so events are only handled while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passed on to the presenter after the fragment itself is destroyed.
        presenter.onDestroy();
    }

    /**
     * The next view adds its own back stack listener, so this view's listener is removed with it.
     */
    @Override
    public void onDestroyView() {
        getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onDestroyView();
    }

    public FragmentSettings getFragmentSettings() {
        return fragmentSettings;
    }

    public FrameLayout getFrameLayoutSettingsMyTrip() {
        return frameLayoutSettingsMyTrip;
    }

    @Override
    public void onClick(int position) {
        // The grid position goes straight to the activity's showCatalogue.
        fragmentCallbacks.showCatalogue(position);
    }

}
