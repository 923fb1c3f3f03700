/*
 * Shows a stamp card as a three-column grid with one slot per stamp the promo needs, and places
 * each promo reward at its stamp count. Tapping a reward opens a claim dialog or, if it is already
 * redeemed, a dialog with its redemption date. The card arrives two ways: it is copied from the
 * application object on create and resume, and it comes in EventBus messages while the fragment is
 * started. Both paths refill the lists the adapter was built over, then call initViews to set what
 * is visible. Refreshes go to the host MainActivity through onPunchCardRefresh. A reward passed to
 * onSuccess is kept until the next valid Card message, which then shows a success dialog. A QR
 * scan screen lives on the child back stack, and a listener on that stack switches the toolbar
 * title and pull-to-refresh.
 */
package com.ralritor.punchcard.main.punchcard_cheflee;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mukesh.MarkdownView;
import com.ralritor.punchcard.BuildConfig;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Branches;
import com.ralritor.punchcard.api.objects.Card;
import com.ralritor.punchcard.api.objects.CardRewards;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.interfaces.ActivityCallback;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.FragmentCallbacks;
import com.ralritor.punchcard.interfaces.FragmentLifecycle;
import com.ralritor.punchcard.interfaces.PunchCardCallback;
import com.ralritor.punchcard.interfaces.PunchCardClick;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.accountB.scan_youtube_qr.FragmentScanQRCode;
import com.ralritor.punchcard.main.settings.FragmentSettings;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.utils.eventbus.MessageEvent;
import com.ralritor.punchcard.views.CustomTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The host must be a MainActivity, because onAttach casts the context to it for both callback
 * fields and throws ClassCastException for any other activity.
 */
public class FragmentPunchCard extends Fragment implements Callback, PunchCardClick, ActivityCallback,
        FragmentLifecycle, SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.rv_punch_cards)
    RecyclerView rvPunchCards;
    @BindView(R.id.tv_reward_away)
    CustomTextView tvRewardAway;
    @BindView(R.id.tv_reward_details)
    CustomTextView tvRewardDetails;
    @BindView(R.id.rel_next_promo)
    RelativeLayout relNextPromo;
    @BindView(R.id.img_reward)
    ImageView imgReward;
    @BindView(R.id.tv_promo_name)
    CustomTextView tvPromoName;
    @BindView(R.id.tv_promo_validity)
    CustomTextView tvPromoValidity;

    @BindView(R.id.rv_unclaimed_rewards)
    RecyclerView rvUnclaimedRewards;
    /**
     * Built once per view over dummy_rewards, branches and activities, which are filled and
     * cleared in place, so changes reach the grid only when notifyDataSetChanged is called.
     */
    private AdapterPunchCard adapter;
    /**
     * Scratch list that createDummyItems replaces on each call and returns; the adapter never
     * holds it.
     */
    private List<Card.Reward> rewards;
    private List<Branches> branches;
    private Card card;
    private Presenter presenter;
    /**
     * The slots shown in the grid: one entry per stamp of the promo, either a blank Reward or the
     * promo reward set at that stamp count.
     */
    private List<Card.Reward> dummy_rewards;
    /**
     * Copied from the card before createDummyItems runs; that method compares each slot's 1-based
     * index against it.
     */
    private int stamps;
    private Dialog redeemedDialog;
    private Dialog redeemDialog;
    private PunchCardCallback punchCardCallback;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private DialogProgress pDialog;
    private Utils utils;
    private ArrayList<Card.Activities> activities;
    private FragmentCallbacks fragmentCallbacks;
    /**
     * Static, so every instance shares the last title set by the back stack listener or by
     * onSettingsClick.
     */
    public static String backStackTitle;
    /**
     * Set by onSuccess after a redemption and cleared by the next valid Card message once its
     * success dialog is shown, so the dialog appears once.
     */
    private Card.Reward redeemedReward = null;
    private MyApplication application;
    private FragmentLifecycle fragmentLifecycle;
    /**
     * True when the promo has no rewards; initViews then hides the next promo row.
     */
    private Boolean noRewards = false;
    @BindView(R.id.swipe_refresh_punch_card)
    SwipeRefreshLayout swipeRefreshPunchCard;

    @BindView(R.id.container_body)
    LinearLayout containerBody;

    @BindView(R.id.tv_no_promo)
    CustomTextView tvNoPromo;

    @BindView(R.id.tv_activity_stamps)
    CustomTextView tvActivityStamps;

    @BindView(R.id.frame_layout_settings_punch_card)
    FrameLayout frameLayoutSettingsPunchCard;

    @BindView(R.id.btn_scan_qr)
    LinearLayout btnScanQr;

    private FragmentSettings fragmentSettings;
    private Boolean isEventPunchCard = false;
    /**
     * Kept in a field so onDestroyView can remove the same listener instance it added.
     */
    private FragmentManager.OnBackStackChangedListener backStackListener;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_punch_card_cheflee, container, false);
        // Binding must come before any use of the annotated views below, or they are still null.
        ButterKnife.bind(this, v);
        application = (MyApplication) getActivity().getApplication();

        isEventPunchCard = application.getIsEventPunchCard();

        // Looked up in the child manager because the settings screen is nested in this fragment's
        // layout; getFragmentSettings returns it.
        fragmentSettings = (FragmentSettings) getChildFragmentManager().findFragmentById(R.id.fragment_settings_punch_card);

        swipeRefreshPunchCard.setEnabled(true);
        swipeRefreshPunchCard.setOnRefreshListener(this);
        // Posted to the view's message queue so the first refresh starts after the view is
        // attached, not while onCreateView is still running.
        swipeRefreshPunchCard.post(new Runnable() {

            @Override
            public void run() {
                onRefresh();
            }
        });
        swipeRefreshPunchCard.setColorSchemeColors(ContextCompat.getColor(getContext(), android.R.color.holo_blue_bright),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_orange_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_red_light));

        // init() must run before the adapter and checkCardAndBranches(), because it creates the
        // lists and helpers those steps use; checkCardAndBranches() notifies the adapter.
        init();

        // The adapter takes the list objects themselves, so init must have created them first.
        adapter = new AdapterPunchCard(getActivity(), dummy_rewards, this, branches, activities);
        // Three columns: a promo of 9 stamps fills three rows of three slots.
        rvPunchCards.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rvPunchCards.setAdapter(adapter);
        checkCardAndBranches();

        // A count of zero means the scan screen was popped: title, swipe and back button return to
        // the card state. Any other count means a scan screen is on top.
        backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {

                if (getChildFragmentManager().getBackStackEntryCount() == 0) {
                    // Cleared so onPauseFragment stops forwarding to a scan fragment that is gone.
                    fragmentLifecycle = null;
                    backStackTitle = "EARN STAMPS";
                    fragmentCallbacks.changeToolbarText(backStackTitle);
                    swipeRefreshPunchCard.setEnabled(true);

                    fragmentCallbacks.hideBackButton();
                } else {
                    backStackTitle = "Scan QR";
                    swipeRefreshPunchCard.setEnabled(false);
                    fragmentCallbacks.changeToolbarText(backStackTitle);
                }
            }
        };
        getChildFragmentManager().addOnBackStackChangedListener(backStackListener);


        // The build flag picks either the validity date or the activity stamps line; initViews
        // makes the same choice again because it hides both first.
        if (BuildConfig.SHOW_DATE_VALIDITY) {
            tvPromoValidity.setVisibility(View.VISIBLE);
            tvActivityStamps.setVisibility(View.GONE);
        } else {
            tvActivityStamps.setVisibility(View.VISIBLE);
            tvPromoValidity.setVisibility(View.GONE);
        }

        return v;
    }

    /**
     * Copies the card, activities and branches held by the application into this fragment. Runs on
     * create and on every resume. Any exception is printed, and views keep their last state.
     */
    private void checkCardAndBranches() {
        try {
            if (application.getCard() != null) {
                card = application.getCard();
                // Read before the lists are refilled, because initViews reaches createDummyItems,
                // which needs the current stamp count.
                stamps = card.getStamps();

                if (card != null) {

                    if (card.getActivities() != null) {
                        if (card.getActivities().size() > 0) {
                            // Cleared and announced first; the added activities reach the grid at
                            // the next notifyDataSetChanged, which initViews issues when the card
                            // has no error message.
                            activities.clear();
                            adapter.notifyDataSetChanged();
                            activities.addAll(card.getActivities());
                        } else {
                            activities.clear();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        activities.clear();
                        adapter.notifyDataSetChanged();
                    }
                }

                // Branches are replaced only by a non-empty application list; a null or empty list
                // keeps the ones already shown.
                if (application.getBranchList() != null) {
                    if (application.getBranchList().size() > 0) {
                        branches.clear();
                        adapter.notifyDataSetChanged();
                        branches.addAll(application.getBranchList());
                    }
                }
                initViews();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Dialog for a reward that already has a redemption record: no claim button, a success line,
     * and the redemption date.
     */
    public void redeemedDialog(final Card.Reward redeemedReward) {
        redeemedDialog = new Dialog(getActivity());
        redeemedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        redeemedDialog.setContentView(R.layout.dialog_redeemed_promo);
        redeemedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String redemption_date = "";
        // The date comes from the first redemption record of the promo reward that is
        // redeemedReward. It stays empty when no record matches.
        for (Card.Reward promoReward : card.getPromo().getRewards()) {
            for (Card.Rewards rewards : card.getRewards()) {
                // IDs are compared ignoring case. The break leaves only the inner loop, so the
                // outer loop goes on through the rest of the promo rewards.
                if (promoReward.getId().equalsIgnoreCase(redeemedReward.getId()) && promoReward.getId().equalsIgnoreCase(rewards.getRewardId())) {
                    redemption_date = rewards.getDate();
                    break;
                }

            }
        }

        redeemedDialog.setContentView(R.layout.dialog_redeem_promo_enlarge_cheflee);
        MarkdownView tvDetails = redeemedDialog.findViewById(R.id.tv_details);
        TextView tvTitle = redeemedDialog.findViewById(R.id.tv_title);
        TextView tvBranches = redeemedDialog.findViewById(R.id.tv_promo_branch_details);
        TextView tvSuccess = redeemedDialog.findViewById(R.id.tv_success);
        ImageView imgPromo = redeemedDialog.findViewById(R.id.img_promo);
        Button btnClaimReward = redeemedDialog.findViewById(R.id.btn_claim_reward);
        ImageView imgDialogClose = redeemedDialog.findViewById(R.id.img_dialog_close);

        tvDetails.setMarkDownText(utils.fixMarkDownFormat(redeemedReward.getDetails()));
        utils.getImageFromURL(imgPromo, redeemedReward.getImageUrl());
        tvTitle.setText(redeemedReward.getName());
        imgDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redeemedDialog.dismiss();
            }
        });
        // With an empty branch array the branch text keeps whatever the layout sets.
        if (redeemedReward.getBranches().length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("You can claim this reward at any of the following branch:" + "\n");
            for (String branch : redeemedReward.getBranches()) {
                stringBuilder.append("• " + branch + "\n");
            }
            tvBranches.setText(stringBuilder.toString());
        }
        // The claim button is hidden so a redeemed reward cannot be claimed again from this
        // dialog.
        btnClaimReward.setVisibility(View.GONE);
        tvSuccess.setVisibility(View.VISIBLE);
        tvSuccess.setTextColor(application.getDefaultColor());
        // The date is added after the success text the layout already holds, on a new line.
        tvSuccess.setText(tvSuccess.getText().toString() + "\n" + "Redemption Date: " + utils.formatStringDate(redemption_date));
        redeemedDialog.show();
    }

    /**
     * Dialog for an unredeemed reward. Its claim button closes the dialog and opens the reward's
     * external link with an ACTION_VIEW intent, which the system sends to an app that can show it.
     */
    public void redeemDialog(final Card.Reward reward) {
        // Static flag shared by all instances; it is reset each time a claim dialog is built.
        showRedeemDialog = false;
        redeemDialog = new Dialog(getActivity());
        redeemDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        redeemDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        redeemDialog.setContentView(R.layout.dialog_redeem_promo_enlarge_cheflee);
        MarkdownView tvDetails = redeemDialog.findViewById(R.id.tv_details);
        TextView tvTitle = redeemDialog.findViewById(R.id.tv_title);
        TextView tvBranches = redeemDialog.findViewById(R.id.tv_promo_branch_details);
        ImageView imgPromo = redeemDialog.findViewById(R.id.img_promo);
        Button btnClaimReward = redeemDialog.findViewById(R.id.btn_claim_reward);
        ImageView imgDialogClose = redeemDialog.findViewById(R.id.img_dialog_close);
        tvDetails.setMarkDownText(utils.fixMarkDownFormat(reward.getDetails()));
        if (reward.getBranches().length > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("You can claim this reward at any of the following branch:" + "\n");
            for (String branch : reward.getBranches()) {
                stringBuilder.append("• " + branch + "\n");
            }
            tvBranches.setText(stringBuilder.toString());
        }
        utils.getImageFromURL(imgPromo, reward.getImageUrl());
        tvTitle.setText(reward.getName());
        btnClaimReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redeemDialog.dismiss();
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(reward.getAndroid_external_link())));
            }
        });
        imgDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                redeemDialog.dismiss();
            }
        });

        for (String branch : reward.getBranches()) {
            Log.i("--tag", branch);
        }
        redeemDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Copies the card from the application again, so a card stored while this fragment was
        // paused shows on return.
        checkCardAndBranches();
    }

    /**
     * Must run after onAttach, because it uses fragmentCallbacks, and after binding, because it
     * styles tvActivityStamps.
     */
    private void init() {

        rewards = new ArrayList<>();
        utils = new Utils(getContext());
        presenter = new PresenterImpl(this);
        sharedPreferencesUtil = new SharedPreferencesUtil(getContext());
        branches = new ArrayList<>();
        dummy_rewards = new ArrayList<>();
        activities = new ArrayList<>();
        // card is null on first creation. It can already be set when the view is rebuilt for an
        // instance that received a card earlier.
        if (card != null) {
            initViews();
        }

        // The toolbar title is only changed while this page (2) is the selected page.
        if (MainActivity.selectedPageIndex == 2) {
            fragmentCallbacks.changeToolbarText(sharedPreferencesUtil.getAppTitle());
        }
        // The stored color must be a string Color.parseColor accepts, such as #RRGGBB, or parsing
        // throws IllegalArgumentException.
        tvActivityStamps.setTextColor(Color.parseColor(sharedPreferencesUtil.getDefaultColor()));
    }

    /**
     * Runs on the main thread and only between onStart and onStop, while the fragment is
     * registered. Any open claim dialog is closed first, so a fresh card never sits under a dialog
     * built from old data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final MessageEvent event) {
        if (redeemDialog != null && redeemDialog.isShowing()) {
            redeemDialog.dismiss();
        }
        //this is the card object
        if (event.message instanceof Card) {

            rvPunchCards.setVisibility(View.VISIBLE);
            containerBody.setVisibility(View.VISIBLE);
            tvNoPromo.setVisibility(View.GONE);

            card = (Card) event.message;
            // Activities are replaced by the card's list, or cleared when that list is null or
            // empty, and each change is announced to the adapter.
            if (card.getActivities() != null) {
                if (card.getActivities().size() > 0) {
                    if (card.getActivities().size() > 0) {
                        activities.clear();
                        adapter.notifyDataSetChanged();
                        activities.addAll(card.getActivities());
                        adapter.notifyDataSetChanged();
                    } else {
                        activities.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    activities.clear();
                    adapter.notifyDataSetChanged();
                }
            } else {
                activities.clear();
                adapter.notifyDataSetChanged();
            }
            // An empty error message marks a valid card; otherwise the error text takes the place
            // of the card body.
            if (TextUtils.isEmpty(card.getErrorMessage())) {
                stamps = card.getStamps();
                noRewards = false;

                if (card.getPromo().getRewards().size() == 0) {
                    noRewards = true;
                }

                dummy_rewards.clear();
                // Slots are rebuilt from the new card before initViews sets the rest of the views.
                dummy_rewards.addAll(createDummyItems());
                initViews();

                if (redeemedReward != null) {
                    String message = redeemedReward.getName() + "\nYou just redeemed " + redeemedReward.getStamps() + " stamp(s) an awesome reward!";
                    SpannableStringBuilder styledMessage = new SpannableStringBuilder(message);
                    // Only the reward name is bold. For a name of "Free Coffee", characters 0 to
                    // 11 are bold and the rest of the message is plain.
                    styledMessage.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, redeemedReward.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    DialogOneButton dialogSuccessRedemption = new DialogOneButton(getContext(), styledMessage);
                    dialogSuccessRedemption.setCancelable(false);
                    dialogSuccessRedemption.show();
                    redeemedReward = null;
                }
            } else {
                // redeemedReward is left as it is here, so a pending success dialog waits for the
                // next valid card.
                relNextPromo.setVisibility(View.GONE);
                containerBody.setVisibility(View.GONE);
                tvNoPromo.setVisibility(View.VISIBLE);
                tvNoPromo.setText(card.getErrorMessage());
                if (MainActivity.selectedPageIndex == 2) {
                    fragmentCallbacks.changeToolbarText(getResources().getString(R.string.label_punch_card));
                }
            }
        } else {
            if (event == null) {
                initViews();
            }
        }
        // Branches are refreshed for every message type, then one final notify updates the grid
        // and the spinner stops.
        if (application.getBranchList() != null) {
            if (application.getBranchList().size() > 0) {
                branches.clear();
                branches.addAll(application.getBranchList());
            }
        }
        swipeRefreshPunchCard.setRefreshing(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Hides every card view first, then shows only what a valid card needs, so it can be called
     * repeatedly with the same result for the same card.
     */
    private void initViews() {
        rvUnclaimedRewards.setVisibility(View.GONE);
        relNextPromo.setVisibility(View.GONE);
        rvPunchCards.setVisibility(View.GONE);
        tvPromoName.setVisibility(View.GONE);
        tvActivityStamps.setVisibility(View.GONE);
            if (card != null) {
                if (TextUtils.isEmpty(card.getErrorMessage())) {
                    rvPunchCards.setVisibility(View.VISIBLE);
                    tvPromoName.setText(card.getPromo().getName());
                    String validUntil = getString(R.string.label_valid_until);
                    // The text is the localized "valid until" label, a space, then the promo end
                    // date as utils formats it.
                    tvPromoValidity.setText(validUntil + " " + utils.formatStringDate(card.getPromo().getDuration().getEnd()));

                    if (BuildConfig.SHOW_DATE_VALIDITY) {
                        tvPromoValidity.setVisibility(View.VISIBLE);
                        tvActivityStamps.setVisibility(View.GONE);
                    } else {
                        tvActivityStamps.setVisibility(View.VISIBLE);
                        tvPromoValidity.setVisibility(View.GONE);
                    }

                    // The title is saved and shown only while this page (index 2) is selected; the
                    // saved title is what init shows on the next view creation.
                    if (MainActivity.selectedPageIndex == 2) {
                        sharedPreferencesUtil.setAppTitle(card.getPromo().getName().toUpperCase());
                        fragmentCallbacks.changeToolbarText(card.getPromo().getName().toUpperCase());
                    }

                    relNextPromo.setVisibility(View.VISIBLE);
                    if (noRewards) {
                        relNextPromo.setVisibility(View.GONE);
                    }

                    // Slots are rebuilt on every call, so a changed stamp count or reward list
                    // shows without further steps.
                    dummy_rewards.clear();
                    adapter.notifyDataSetChanged();
                    dummy_rewards.addAll(createDummyItems());
                    adapter.notifyDataSetChanged();

                    // Sorts the card's own reward list in place, by stamp count ascending, so a
                    // later pass over it sees rewards in stamp order.
                    Collections.sort(card.getPromo().getRewards(), new Comparator<Card.Reward>() {
                        @Override
                        public int compare(Card.Reward reward1, Card.Reward reward2) {
                            return reward1.getStamps().compareTo(reward2.getStamps());
                        }
                    });
                    Boolean hasUnclaimedReward = false;
                    Card.Reward nextReward = null;
                    for (int index = 0; index < card.getPromo().getRewards().size(); index++) {
                        int rewardStamp = card.getPromo().getRewards().get(index).getStamps();
                        int stampGiven = card.getStamps();
                        if (rewardStamp <= stampGiven) {
                            hasUnclaimedReward = true;
                            for (Card.Rewards rewards : card.getRewards()) {
                                if (rewards.getRewardId().equals(card.getPromo().getRewards().get(index).getId())) {
                                    hasUnclaimedReward = false;
                                }
                            }
                        }

                        if (rewardStamp > stampGiven) {
                            nextReward = card.getPromo().getRewards().get(index);
                            break;
                        }
                    }

                    if("shopmania".equals("wanderland")){
                        if(nextReward != null && nextReward.getStamps() == 6){
                        }

                        if(card.getPromo() != null){
                            if(card.getPromo().getRewards() != null){
                                if(card.getPromo().getRewards().size() == 6){
                                    card.getPromo().getRewards().remove(5);
                                }
                            }
                        }
                    }

                    if (stamps == card.getPromo().getStamps()) {
                        hasUnclaimedReward = true;
                    }

                    relNextPromo.setVisibility(View.GONE);
                } else {
                    relNextPromo.setVisibility(View.GONE);
                    containerBody.setVisibility(View.GONE);
                    tvNoPromo.setVisibility(View.VISIBLE);
                    tvNoPromo.setText(card.getErrorMessage());
                }
            }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to start and stop; messages posted while stopped do not reach this
        // fragment, and onResume reloads the card from the application instead.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Returns an empty list for a card with an error. Otherwise it walks stamp counts 1 to the
     * promo total and adds one slot for each, using a promo reward at its own stamp count. Reached
     * is set true for slots beyond the current count: with 5 stamps, 2 earned and a reward at 3,
     * slots 1 and 2 are false and slots 3 to 5 are true.
     */
    public List<Card.Reward> createDummyItems() {
        rewards = new ArrayList<>();
        if (TextUtils.isEmpty(card.getErrorMessage())) {
            List<Card.Reward> promoRewards = card.getPromo().getRewards();
            for (int stampIndex = 1; stampIndex <= card.getPromo().getStamps(); stampIndex++) {
                // Reward is an inner class of Card, so each blank slot needs a Card instance to be
                // created.
                Card.Reward blankReward = new Card().new Reward();
                if (stamps < stampIndex) {
                    blankReward.setReached(true);
                } else {
                    blankReward.setReached(false);
                }
                rewards.add(blankReward);
                for (Card.Reward promoReward : promoRewards) {
                    if (promoReward.getStamps() == stampIndex) {
                        // Removes the blank just added at this index, so the list still holds
                        // exactly stampIndex entries. If two promo rewards share a stamp count,
                        // the second removes the first and only the last one remains.
                        rewards.remove(stampIndex - 1);
                        // Redeemed is reset on each rebuild and set again only when a redemption
                        // record has this reward's ID.
                        promoReward.setRedeemed(false);
                        if (stamps < stampIndex) {
                            promoReward.setReached(true);
                        } else {
                            promoReward.setReached(false);
                        }
                        rewards.add(promoReward);

                        for (Card.Rewards redemption : card.getRewards()) {

                            // The element at indexOf(promoReward) is promoReward itself, which was
                            // just added.
                            if (redemption.getRewardId().equals(rewards.get(rewards.indexOf(promoReward)).getId())) {
                                rewards.get(rewards.indexOf(promoReward)).setRedeemed(true);
                                break;
                            }
                        }

                    }
                }
            }
        }
        return rewards;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The same activity serves as both callbacks.
        punchCardCallback = (MainActivity) context;
        fragmentCallbacks = (MainActivity) context;
    }


    /**
     * A reward counts as redeemed when any redemption record has its ID. That choice picks the
     * redeemed or claim dialog, and a dialog of that kind already showing blocks a second one.
     */
    @Override
    public void onItemClick(Object object) {
        final Card.Reward reward = (Card.Reward) object;
        Boolean redeemed = false;
        for (Card.Rewards rewards : card.getRewards()) {
            if (rewards.getRewardId().equals(reward.getId())) {
                redeemed = true;
                break;
            }
        }
        if (!redeemed) {
            if (redeemDialog != null) {
                if (!redeemDialog.isShowing()) {
                    redeemDialog(reward);
                }
            } else {
                redeemDialog(reward);
            }
        } else {
            if (redeemedDialog != null) {
                if (!redeemedDialog.isShowing()) {
                    redeemedDialog(reward);
                }
            } else {
                redeemedDialog(reward);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        swipeRefreshPunchCard.setRefreshing(false);
    }

    @Override
    public void showProgress() {
        // Each call builds a new dialog and replaces the reference; hideProgress expects this to
        // have run first, since pDialog starts as null.
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Accepts either one Reward or an Object[] of two entries: index 0 a redeemed Reward and index
     * 1 a List of CardRewards. Either entry may be null.
     */
    @Override
    public void onSuccess(Object object) {
        if (object instanceof Card.Reward) {
            redeemedReward = (Card.Reward) object;
            punchCardCallback.onPunchCardRefresh();
        } else if (object instanceof Object[]) {
            Object[] values = (Object[]) object;
            if (values[1] != null) {
                // Unchecked cast: the code assumes index 1 is a List of CardRewards. An empty list
                // is stored in the application as null.
                List<CardRewards> cardRewards = (List<CardRewards>) values[1];

                if (cardRewards.size() == 0) {
                    application.setCardRewards(null);
                } else {
                    application.setCardRewards(cardRewards);
                }

                // This fragment gets the post too, as a non-Card message, which only refreshes
                // branches and the grid.
                EventBus.getDefault().post(new MessageEvent(cardRewards));
            }

            // With a reward and no list, the dialog closes and the card reloads, but nothing is
            // stored for a success dialog. With both, the reward is stored, so the next valid Card
            // message announces it.
            if (values[0] != null && values[1] == null) {
                if (redeemDialog != null && redeemDialog.isShowing()) {
                    redeemDialog.dismiss();
                }
                punchCardCallback.onPunchCardRefresh();
            } else if (values[0] != null) {
                redeemedReward = (Card.Reward) values[0];
                punchCardCallback.onPunchCardRefresh();
            }
        }
        adapter.notifyDataSetChanged();
        swipeRefreshPunchCard.setRefreshing(false);
    }

    @Override
    public void showDialog(String errorMessage) {
        DialogOneButton dialogError = new DialogOneButton(getContext(), errorMessage);
        dialogError.show();
    }

    @Override
    public void updateView() {

    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Lets the presenter release what it holds before the fragment goes.
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The next view adds its own back stack listener, so this view's listener is removed with it.
     */
    @Override
    public void onDestroyView() {
        getChildFragmentManager().removeOnBackStackChangedListener(backStackListener);
        super.onDestroyView();
    }

    /**
     * Puts a scan screen in the child container and adds it to the child back stack, so Back pops
     * it and the back stack listener restores the card title.
     */
    @Override
    public void onQRMenuClick(int checkerReference, String rewardId) {
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = FragmentScanQRCode.newInstance(checkerReference, rewardId);
        fm.beginTransaction();
        ft.replace(R.id.rel_fragment_container, fragment);
        ft.addToBackStack(FragmentScanQRCode.class.getSimpleName());
        ft.commit();
        // Set here because the back stack listener only updates the title and swipe for a non-zero
        // count; the back button is shown only on this path.
        fragmentCallbacks.showBackButton();
        fragmentCallbacks.changeToolbarText("Scan QR");
        // The scan fragment must implement FragmentLifecycle for this cast; the field lets
        // onPauseFragment forward to it while it is open.
        fragmentLifecycle = (FragmentLifecycle) fragment;
    }

    @Override
    public void onSettingsClick() {
        // The settings screen is a frame shown over the card, not a child back stack entry;
        // getFrameLayoutSettingsPunchCard exposes the frame.
        frameLayoutSettingsPunchCard.setVisibility(View.VISIBLE);

        backStackTitle = "SETTINGS";
        fragmentCallbacks.changeToolbarText(backStackTitle);
        fragmentCallbacks.showBackButton();
    }

    /**
     * Clears the card both here and in the application, so checkCardAndBranches on the next resume
     * skips the card views.
     */
    @Override
    public void onRefreshedError() {
        relNextPromo.setVisibility(View.GONE);
        rvPunchCards.setVisibility(View.GONE);
        tvPromoValidity.setVisibility(View.GONE);
        tvActivityStamps.setVisibility(View.GONE);
        application.setCard(null);
        card = null;
    }

    @OnClick(R.id.btn_scan_qr)
    public void onClick() {
        Log.d("--onClick", "punchcard");
        // The scanner opens only while no error text is visible, with reference 0 and an empty
        // reward ID.
        if (tvNoPromo.getVisibility() != View.VISIBLE)
            onQRMenuClick(0, "");
    }

    @Override
    public void onPauseFragment() {
        // Forwards pause only while a scan screen is open; the back stack listener clears the
        // field when it pops.
        if (fragmentLifecycle != null) {
            fragmentLifecycle.onPauseFragment();
        }
    }

    @Override
    public void onResumeFragment() {
    }


    /**
     * Static, so every instance shares it; redeemDialog sets it to false.
     */
    public static Boolean showRedeemDialog = false;

    public FrameLayout getFrameLayoutSettingsPunchCard() {
        return frameLayoutSettingsPunchCard;
    }

    public FragmentSettings getFragmentSettings() {
        return fragmentSettings;
    }

    /**
     * Called by the swipe gesture and once after view creation. It asks the host to reload the
     * card, which arrives later as a Card message.
     */
    @Override
    public void onRefresh() {
        // 200 is the pull distance needed to trigger a refresh.
        swipeRefreshPunchCard.setDistanceToTriggerSync(200);
        swipeRefreshPunchCard.setEnabled(true);
        swipeRefreshPunchCard.setRefreshing(true);
        punchCardCallback.onPunchCardRefresh();

        // After 5 ms the spinner stops and the gesture is disabled, whether or not the new card
        // has arrived. onMessageEvent and onSuccess also stop the spinner, and the back stack
        // listener enables the gesture again when its count drops to zero.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                swipeRefreshPunchCard.setRefreshing(false);
                swipeRefreshPunchCard.setEnabled(false);
            }
        }, 5);
    }
}
