/*
 * Shows the event lineup as a two-column thumbnail grid with pull-to-refresh. onCreateView binds
 * the views, builds a PresenterImpl and an AdapterThumbnails over the items list, then posts a
 * first refresh. onRefresh starts the spinner and asks the presenter, whose reply reaches
 * onSuccess or showDialog, and both stop the spinner. Between onStart and onStop the fragment also
 * takes EventInfo lists from the EventBus into the same list. Grid taps and the settings action go
 * to the host activity through FragmentCallbacks.
 */
package com.ralritor.punchcard.main.event_info;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.EventInfo;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.ActivityCallback;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.ClickListener;
import com.ralritor.punchcard.interfaces.FragmentCallbacks;
import com.ralritor.punchcard.interfaces.FragmentLifecycle;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.settings.FragmentSettings;
import com.ralritor.punchcard.utils.RecyclerTouchListener;
import com.ralritor.punchcard.utils.eventbus.MessageEvent;
import com.ralritor.punchcard.views.CustomSwipeToRefresh;
import com.ralritor.punchcard.views.CustomTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentLineUp extends Fragment implements ActivityCallback, FragmentLifecycle, Callback, AdapterThumbnails.ThumbnailClick, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so the last title set here is shared by every instance of this fragment.
     */
    public static String backStackTitle = "";
    @BindView(R.id.swipe_refresh_my_trip)
    CustomSwipeToRefresh swipeRefreshMyTrip;
    @BindView(R.id.rv_my_trip)
    RecyclerView rvMyTrip;
    @BindView(R.id.frame_layout_settings_my_trip)
    FrameLayout frameLayoutSettingsMyTrip;
    @BindView(R.id.tv_no_my_trip)
    CustomTextView tvNoMyTrip;
    private Presenter presenter;
    private DialogProgress pDialog;
    private AdapterThumbnails adapterThumbnails;
    /**
     * The adapter keeps this same list object, so onSuccess and onMessageEvent clear and refill it
     * in place; assigning a new list would leave the adapter showing the old one.
     */
    private List<EventInfo> items = new ArrayList<>();
    private FragmentCallbacks fragmentCallbacks;
    private FragmentSettings fragmentSettings;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_line_up, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Searched among this fragment's child fragments by id; findFragmentById returns null if
        // none matches.
        fragmentSettings = (FragmentSettings) getChildFragmentManager().findFragmentById(R.id.fragment_settings_my_trip);

        presenter = new PresenterImpl(this);
        adapterThumbnails = new AdapterThumbnails(getContext(), items, this);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rvMyTrip.setLayoutManager(gridLayoutManager);
        rvMyTrip.setHasFixedSize(true);
        rvMyTrip.setAdapter(adapterThumbnails);

        swipeRefreshMyTrip.setColorSchemeColors(ContextCompat.getColor(getContext(), android.R.color.holo_blue_bright), ContextCompat.getColor(getContext(), android.R.color.holo_green_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_orange_light), ContextCompat.getColor(getContext(), android.R.color.holo_red_light));

        // Posting defers the first load until the view is attached, so the spinner that onRefresh
        // turns on is shown; after the listener below is set, the pull gesture calls the same
        // method.
        swipeRefreshMyTrip.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });

        swipeRefreshMyTrip.setOnRefreshListener(this);
        tvNoMyTrip.setVisibility(View.VISIBLE);


        // RecyclerTouchListener turns a tap on the grid into an item position; long presses do
        // nothing here.
        rvMyTrip.addOnItemTouchListener(new RecyclerTouchListener(getContext(),
                rvMyTrip, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                FragmentLineUp.this.onClick(position);
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return view;
    }


    @Override
    public void onRefresh() {
        swipeRefreshMyTrip.setRefreshing(true);
        // The presenter checks connectivity first; without it, showDialog runs at once and turns
        // the spinner off again.
        presenter.getEventInfo(getContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only events tagged with EventInfo.class are handled; any other MessageEvent is ignored.
        if (event.list_class == EventInfo.class) {
            tvNoMyTrip.setVisibility(View.VISIBLE);
            if (event.message instanceof List) {
                List<?> list = (List<?>) event.message;
                // Only the first element is type-checked before the unchecked cast below, and an
                // empty list leaves items unchanged, whereas onSuccess clears them.
                if (list.size() > 0 && list.get(0) instanceof EventInfo) {
                    tvNoMyTrip.setVisibility(View.GONE);
                    items.clear();
                    items.addAll((List<EventInfo>) event.message);
                    adapterThumbnails.notifyDataSetChanged();
                }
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
        // The host must be a MainActivity; any other context makes this cast throw
        // ClassCastException on attach.
        fragmentCallbacks = (MainActivity) context;
    }

    @Override
    public void onQRMenuClick(int checkerReference, String rewardID) {

    }

    @Override
    public void onSettingsClick() {
        // The title is stored in the static field and shown in the activity toolbar, then the
        // settings frame is revealed and the activity shows a back button in place of settings.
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
        // Each call makes a new dialog and overwrites pDialog, so hideProgress can only dismiss
        // the most recent one.
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        if (pDialog != null && pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public void onSuccess(Object object) {
        // The empty label is shown first and hidden only when a non-empty EventInfo list arrives.
        tvNoMyTrip.setVisibility(View.VISIBLE);
        // A non-empty list whose first element is an EventInfo replaces items and is also stored
        // in MyApplication; an empty list clears items; any other object leaves them as they were.
        // With three events, the label hides and the grid shows three cells.
        if (object instanceof List) {
            if (((List<?>) object).size() > 0) {
                if (((List<?>) object).get(0) instanceof EventInfo) {
                    tvNoMyTrip.setVisibility(View.GONE);
                    items.clear();
                    items.addAll((List<EventInfo>) object);
                    Log.i(null, "slides set up 2 " + items);
                    ((MyApplication) getActivity().getApplication()).setLineup(items);
                    adapterThumbnails.notifyDataSetChanged();
                }
            } else {
                items.clear();
                adapterThumbnails.notifyDataSetChanged();
            }
        }
        // The spinner stops whatever arrived, including an object that is not a list.
        swipeRefreshMyTrip.setRefreshing(false);
    }

    @Override
    public void showDialog(String errorMessage) {
        new DialogOneButton(getContext(), errorMessage).show();
        swipeRefreshMyTrip.setRefreshing(false);
    }

    @Override
    public void updateView() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so events posted while the fragment is stopped never
        // reach onMessageEvent.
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
        // presenter.onDestroy only clears its view reference, so calling it again after
        // onDestroyView changes nothing more.
        presenter.onDestroy();
    }

    /**
     * Releases this view's fields. The next view binds again with a new presenter, so answers
     * still on their way for this view are dropped first.
     */
    @Override
    public void onDestroyView() {
        presenter.onDestroy();
        unbinder.unbind();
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
        fragmentCallbacks.showLineUp(position);
    }
}
