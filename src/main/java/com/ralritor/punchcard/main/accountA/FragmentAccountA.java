/*
 * Shows the signed-in user's account page: name, ID or membership card, formatted mobile number,
 * member date, points, profile photo, and either a list of unredeemed rewards or an event slider,
 * depending on the build flag IS_ACCOUNT_EVENT_SLIDER. init fills the views from the saved user
 * profile and from values cached on MyApplication. A posted onRefresh then asks the presenter for
 * points, and the answer arrives in onSuccess or showDialog. Event lists arrive through EventBus
 * in onMessageEvent, which rebuilds the slider and caches the list on the application. Opening the
 * QR scanner pushes a child fragment, and the back stack listener switches the toolbar, settings
 * icon and pull-to-refresh between the account and scanner states.
 */
package com.ralritor.punchcard.main.accountA;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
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

import com.bumptech.glide.Glide;
import com.ralritor.punchcard.BuildConfig;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Card;
import com.ralritor.punchcard.api.objects.CardRewards;
import com.ralritor.punchcard.api.objects.Events;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.dialogs.DialogTwoButtons;
import com.ralritor.punchcard.interfaces.AccountCallback;
import com.ralritor.punchcard.interfaces.ActivityCallback;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.ClickListener;
import com.ralritor.punchcard.interfaces.FragmentCallbacks;
import com.ralritor.punchcard.interfaces.FragmentLifecycle;
import com.ralritor.punchcard.interfaces.InviteCallback;
import com.ralritor.punchcard.interfaces.ProfilePictureCallback;
import com.ralritor.punchcard.interfaces.SetProfilePictureCallback;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.activity.SliderPagerAdapter;
import com.ralritor.punchcard.main.accountB.scan_youtube_qr.FragmentScanQRCode;
import com.ralritor.punchcard.main.settings.FragmentSettings;
import com.ralritor.punchcard.utils.PagerContainer;
import com.ralritor.punchcard.utils.RecyclerTouchListener;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.utils.eventbus.MessageEvent;
import com.ralritor.punchcard.views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view (showProgress, hideProgress, onSuccess, showDialog), the swipe
 * refresh listener and the slider's click listener, so answers from several sources update the
 * same fields and views.
 */
public class FragmentAccountA extends Fragment implements InviteCallback, SetProfilePictureCallback,
        Callback, SwipeRefreshLayout.OnRefreshListener, FragmentLifecycle,
        SliderPagerAdapter.EventClickListener, ActivityCallback{

    /**
     * Application context taken in init and used for Utils, preferences and the rewards adapter,
     * so none of them holds the activity.
     */
    private Context context;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private Utils utils = null;
    private Boolean isTablet = false;
    private MyApplication application;

    private FragmentCallbacks fragmentCallbacks;

    /**
     * Created in init with this fragment as its view, and released in onDestroy.
     */
    private Presenter presenter;
    /**
     * Profile read from preferences in init and again when the child back stack empties; the text
     * fields, uploads and invite request all read this copy.
     */
    private User user;
    /**
     * Starts empty, is replaced by the application's cached list, then narrowed to status 0
     * rewards so list positions match the adapter rows.
     */
    private List<CardRewards> cardRewards;
    private Card card;

    private Fragment fragment;
    /**
     * Created only in slider builds; the slider adapter is built over this same list, so it is
     * cleared and refilled in place.
     */
    private List<Events> events;

    @BindView(R.id.pager_container)
    PagerContainer pagerContainer;

    @BindView(R.id.rel_events)
    RelativeLayout relEvents;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.tv_user_full_name)
    CustomTextView tvUserFullName;

    @BindView(R.id.tv_user_id)
    CustomTextView tvUserId;

    @BindView(R.id.tv_user_mobile_no)
    CustomTextView tvUserMobileNo;

    @BindView(R.id.tv_date_member)
    CustomTextView tvDateMember;

    @BindView(R.id.tv_points)
    CustomTextView tvPoints;
    @BindView(R.id.img_profile_picture)
    CircleImageView imgProfilePicture;
    @BindView(R.id.lin_no_redeemed_rewards)
    LinearLayout linNoRedeemedRewards;
    @BindView(R.id.rel_fragment_container)
    RelativeLayout relFragmentContainer;

    private ArrayList<Fragment> imageSliderFragments;

    private com.ralritor.punchcard.main.activity.EventsPagerAdapter imageSliderAdapter;
    private DialogProgress pDialog;
    /**
     * Static, so the last toolbar title survives a recreated view and is reapplied in onCreateView
     * when the account page is the selected page.
     */
    public static String backStackTitle;
    @BindView(R.id.swipe_refresh_account)
    SwipeRefreshLayout swipeRefreshAccount;
    private AccountCallback accountCallback;
    @BindView(R.id.btn_purchase_and_earn)
    LinearLayout btnPurchaseAndEarn;
    @BindView(R.id.img_camera)
    CircleImageView imgCamera;

    private String profilePicturePath = null;

    /**
     * Decoded photo bytes handed to Glide, replaced each time setUpProfilePicture runs.
     */
    byte[] imageByteArray;

    /**
     * Static and not assigned in this class; both buttons of the picture dialog call it, so it
     * must be set before that dialog is used.
     */
    public static ProfilePictureCallback profilePictureCallback;
    @BindView(R.id.frame_layout_settings_account)
    FrameLayout frameLayoutSettingsAccount;

    /**
     * Path of the picture being uploaded, kept until onSuccess receives the User answer and saves
     * it.
     */
    private String picturePathFromCallback = null;
    private DialogTwoButtons changeProfilePictureDialog;
    private FragmentSettings fragmentSettings;
    /**
     * Kept so that onDestroyView removes the same listener that onCreateView added.
     */
    private FragmentManager.OnBackStackChangedListener backStackChangedListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_a, container, false);
        ButterKnife.bind(this, view);
        // Settings is a child fragment declared in the inflated layout, so it can be looked up
        // right after inflation; findFragmentById gives null if the layout has none.
        fragmentSettings = (FragmentSettings) getChildFragmentManager().findFragmentById(R.id.fragment_settings_account);
        // init reads the bound views, so it must run after ButterKnife.bind.
        init();

        getChildFragmentManager().addOnBackStackChangedListener(backStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Zero entries means the scanner was popped, so the account state comes back, and
                // user is reread from preferences so later updates show the saved profile.
                if (getChildFragmentManager().getBackStackEntryCount() == 0) {
                    swipeRefreshAccount.setEnabled(true);
                    user = sharedPreferencesUtil.getUserProfile();
                    swipeRefreshAccount.setVisibility(View.VISIBLE);
                    fragmentCallbacks.hideBackButton();
                    fragmentCallbacks.showSettings();

                    String titleWanderLand = getResources().getString(R.string.label_my_rewards).toUpperCase();
                    // Only the "wanderland" build keeps the rewards title
                    if (!"shopmania".equalsIgnoreCase("wanderland")) {
                        titleWanderLand = "EXPERIENCE";
                    }
                    backStackTitle = titleWanderLand;
                    fragmentCallbacks.changeToolbarText(backStackTitle);

                } else {
                    // Any entry means the QR scanner is on top, so pull-to-refresh is disabled and
                    // hidden and cannot start a request behind the scanner.
                    backStackTitle = "SCAN QR";
                    swipeRefreshAccount.setEnabled(false);
                    fragmentCallbacks.hideSettings();
                    fragmentCallbacks.changeToolbarText(backStackTitle);
                    swipeRefreshAccount.setVisibility(View.GONE);
                }
            }
        });


        // Posting waits until the view is attached so that the spinner turned on in onRefresh is
        // drawn; this runs the first points request.
        swipeRefreshAccount.post(new Runnable() {
            @Override public void run() {
                onRefresh();
            }
        });

        swipeRefreshAccount.setOnRefreshListener(this);
        swipeRefreshAccount.setColorSchemeColors(
                ContextCompat.getColor(getContext(), android.R.color.holo_blue_bright),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_orange_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_red_light)
        );

        // Slider builds pass the tapped position to showEvents; other builds look it up in
        // cardRewards, which populateRecyclerView trimmed to the rows the adapter shows.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getContext(),
                recyclerView, new ClickListener() {
            @Override public void onClick(View view, int position) {

                if( BuildConfig.IS_ACCOUNT_EVENT_SLIDER){
                    fragmentCallbacks.showEvents(position);
                } else {
                    redeemedDialog(cardRewards.get(position));
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        Log.i("--onCreateView Fragment", "executed");
        if(MainActivity.selectedPageIndex == 1) {
            fragmentCallbacks.changeToolbarText(backStackTitle);
        }
        return view;
    }

    public void redeemedDialog(CardRewards reward) {
        // A one-off dialog with no title and a transparent window, so only the layout's own
        // background shape is visible.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_redeemed_promo);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tvClose = (TextView) dialog.findViewById(R.id.tv_close);

        TextView tvRedemptionDate = (TextView) dialog.findViewById(R.id.tv_redemption_date);
        TextView tvPromoDetails = (TextView) dialog.findViewById(R.id.tv_promo_details);

        ImageView imgPromo = (ImageView) dialog.findViewById(R.id.img_promo);
        ImageView imgCheckRedeemed = (ImageView) dialog.findViewById(R.id.img_check_redeemed);

        utils.getImageFromURL(imgPromo,reward.getImageURL());

        tvPromoDetails.setText(reward.getCardRewardName());
        tvRedemptionDate.setText("Redemption Date: "+utils.formatStringDate(reward.getDate()));

        // The cast requires the check mark's background to be a shape drawable, which is tinted
        // with the app's default color.
        GradientDrawable drawable = (GradientDrawable)imgCheckRedeemed.getBackground();
        drawable.setColor(application.getDefaultColor());

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void init() {
        isTablet = getResources().getBoolean(R.bool.isTablet);
        context = getActivity().getApplicationContext();
        this.utils = new Utils(context);
        this.presenter = new PresenterImpl(this);
        sharedPreferencesUtil = new SharedPreferencesUtil(context);
        application = (MyApplication) getActivity().getApplication();

        user = sharedPreferencesUtil.getUserProfile();
        cardRewards = new ArrayList<>();

        linNoRedeemedRewards.setVisibility(View.GONE);

        // setUpProfilePicture reads user, so it must follow the profile load above.
        setUpProfilePicture();

        // Tablets show the rewards in a four-column grid; phones show them in one horizontal row.
        if (isTablet) {
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        }

        if(BuildConfig.IS_ACCOUNT_EVENT_SLIDER) {
            events = new ArrayList<>();
            initImageSliderAdapter();
        }

        // Turns a local number into an international form: for 09171234567, dropping the first
        // digit and adding the prefix gives +63 9171234567, then cuts at 7 and 10 give +63 917 123
        // 4567. The stored number needs at least seven characters for those cuts.
        String mobilNumber="";
        if(!TextUtils.isEmpty(user.getMobileNumber())){
            mobilNumber = "+63 "+user.getMobileNumber().substring(1, user.getMobileNumber().length());
            mobilNumber = mobilNumber.substring(0,7) + " " + mobilNumber.substring(7,10) + " " + mobilNumber.substring(10,mobilNumber.length());
        }

        tvUserFullName.setText(user.getFullName());
        tvUserId.setText("ID: "+user.getProfileID());

        // A membership card with a non-empty id replaces the profile ID text with its card number
        // and membership.
        if(application.getMembershipCard() != null && !TextUtils.isEmpty(application.getMembershipCard().getId())) {
            tvUserId.setText("Card ID: "+application.getMembershipCard().getCardNumber() + " / "+application.getMembershipCard().getMembership());
        }

        tvUserMobileNo.setText(mobilNumber);
        tvDateMember.setText("Since: " +utils.formatStringDatewithTime(user.getRegistrationDate()));

        tvPoints.setTextColor(application.getDefaultColor());


        // A card with an error message shows 0 instead of its stamp count.
        if(card != null) {
            if(TextUtils.isEmpty(card.getErrorMessage())) {
                tvPoints.setText(String.valueOf(card.getStamps()));
            } else {
                tvPoints.setText("0");
            }
        }

        if(application.getCardRewards() != null) {
            cardRewards = application.getCardRewards();
        }

        // With no rewards the empty panel is shown, but slider builds keep the recycler visible.
        if(cardRewards.size() > 0) {
            populateRecyclerView();
            recyclerView.setVisibility(View.VISIBLE);
            linNoRedeemedRewards.setVisibility(View.GONE);

        } else {
            if(!BuildConfig.IS_ACCOUNT_EVENT_SLIDER) {
                recyclerView.setVisibility(View.GONE);
            }
            linNoRedeemedRewards.setVisibility(View.VISIBLE);
        }

        // The cast requires the button's background to be a shape drawable, which takes the app's
        // default color.
        GradientDrawable drawable = (GradientDrawable) btnPurchaseAndEarn.getBackground();
        drawable.setColor(application.getDefaultColor());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            btnPurchaseAndEarn.setBackground(drawable);

        // Events cached by an earlier EventBus delivery are shown at once instead of waiting for
        // the next one.
        if(application.getEvents() != null) {
            events.clear();
            events.addAll(application.getEvents());
            initImageSliderAdapter();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the spinner so it does not stay running when the fragment is paused before a
        // request answers.
        swipeRefreshAccount.setRefreshing(false);
    }

    /**
     * Shows the "no redeemed rewards" panel when events is empty, then rebinds a new adapter over
     * events.
     */
    public void initImageSliderAdapter() {
        linNoRedeemedRewards.setVisibility(View.GONE);
        if(events.size() == 0 ){
            linNoRedeemedRewards.setVisibility(View.VISIBLE);
        }

        // A new adapter is built on every call over the shared events list, with this fragment
        // receiving page clicks through onClick(int).
        SliderPagerAdapter adapter = new SliderPagerAdapter(getContext(),
                events,
                this,
                SliderPagerAdapter.PagerType.IMAGE_SLIDER);
        ViewPager pager = pagerContainer.getViewPager();
        pager.setAdapter(adapter);

        // Keeps every event page alive; with no events, ViewPager raises a limit below one to one.
        pager.setOffscreenPageLimit(events.size());

        // Unclipped children let neighboring pages draw beside the current one inside
        // PagerContainer.
        pager.setClipChildren(false);
        relEvents.setVisibility(View.VISIBLE);
    }

    /**
     * Only rewards with status 0 are listed, and cardRewards keeps just those, so a tapped
     * position finds its reward. Slider builds do not use this list.
     */
    private void populateRecyclerView() {
        if(!BuildConfig.IS_ACCOUNT_EVENT_SLIDER) {
            List<CardRewards> tmp_cardRewards = new ArrayList<>();

            for (CardRewards cr : cardRewards) {
                if(cr.getStatus() == 0) {
                    tmp_cardRewards.add(cr);
                }
            }

            cardRewards = tmp_cardRewards;
            CardRewardsAdapter adapter = new CardRewardsAdapter(context, tmp_cardRewards);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void showChangeProfilePicture() {
        // Offers gallery or camera; each button dismisses the dialog before handing the choice to
        // profilePictureCallback.
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_choose_profile_picture);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        TextView tvDialogHeader = (TextView) dialog.findViewById(R.id.tv_dialog_header);
        Button btnGallery = (Button) dialog.findViewById(R.id.btn_gallery);
        Button btnCamera = (Button) dialog.findViewById(R.id.btn_camera);
        ImageView imgDialogClose = (ImageView) dialog.findViewById(R.id.img_dialog_close);

        imgDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvDialogHeader.setBackgroundColor(application.getDefaultColor());

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                profilePictureCallback.fromGallery();
            }
        });

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                profilePictureCallback.fromCamera();
            }
        });

        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @OnClick({R.id.btn_purchase_and_earn, R.id.lin_camera})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_purchase_and_earn:
                // The purchase button opens the QR scanner with no checker reference and an empty
                // reward id.
                onQRMenuClick(0, "");
                break;
            case R.id.lin_camera:
                break;
        }
    }

    @Override
    public void setProfilePicture(String path) {
        Log.i("--setProfilePicture", "path: " + path);
        // The path is kept so onSuccess can save it once the upload answers with a User; the image
        // goes to the presenter as Base64 together with the current user.
        this.picturePathFromCallback = path;
        presenter.uploadCustomerPhoto(getContext(), user.getUserID(), utils.imageToBase64(path), user);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both callbacks are the host context cast to MainActivity, so any other host throws
        // ClassCastException here.
        fragmentCallbacks = (MainActivity) context;
        accountCallback = (MainActivity) context;
    }

    @Override
    public void showProgress() {
        // A new dialog is created on each call, and hideProgress dismisses only the most recent
        // one.
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        if (pDialog != null)
            if (pDialog.isShowing())
                pDialog.dismiss();
    }

    private void setUpProfilePicture() {
        // The photo is stored as Base64 in the user object; Glide turns the decoded bytes into a
        // bitmap and shows the placeholder until it is ready.
        imageByteArray = Base64.decode(user.getPhotoBase64(), Base64.DEFAULT);
        Glide.with(this)
                .load(imageByteArray)
                .asBitmap()
                .placeholder(R.drawable.ic_profile_picture)
                .into(imgProfilePicture);

    }

    @Override
    public void onSuccess(Object object) {

        // A User answer means the photo upload finished, so the pending path is saved and the
        // photo reloaded.
        if(object instanceof User) {
            this.profilePicturePath = picturePathFromCallback;
            sharedPreferencesUtil.saveProfilePictureURL(picturePathFromCallback);
            setUpProfilePicture();
        }

        else if(object instanceof String) {
            // A String answer is the points value. It is saved, then shown: "0.0" becomes "0.0
            // points" directly, and any other value, such as "12.5", is read back from preferences
            // as "12.5 points".
            sharedPreferencesUtil.setPoints(object.toString());
            if (object.equals("0.0")) {
                tvPoints.setText("0.0 points");
            } else {
                tvPoints.setText(sharedPreferencesUtil.getPoints() + " points");
            }
        }
        // Every answer that reaches here stops the spinner started in onRefresh.
        swipeRefreshAccount.setRefreshing(false);
    }

    @Override
    public void showDialog(String errorMessage) {
        swipeRefreshAccount.setRefreshing(false);
        new DialogOneButton(getContext(), errorMessage).show();
    }

    @Override
    public void updateView() {

    }


    /**
     * Delivered on the main thread while registered between onStart and onStop. Only lists tagged
     * with Events are used: a non-empty list whose first item is an Events replaces the slider
     * content and the application cache, and an empty list clears both. Every message, of any
     * kind, then refreshes the profile details and stops the spinner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event)
    {
        Log.i("--onMessageEvent", "Account");
        if(event.message instanceof List) {
            if (event.list_class == Events.class) {
                List<Object> messageList = (List<Object>) event.message;
                if(messageList != null) {
                    if(messageList.size() > 0) {
                        if(messageList.get(0) instanceof Events){
                            events.clear();
                            events.addAll((List<Events>) event.message);
                            application.setEvents(events);
                            initImageSliderAdapter();
                        }
                    } else {
                        events.clear();
                        application.setEvents(new ArrayList<Events>());
                        initImageSliderAdapter();
                    }

                }
            }
        }
        updateProfileDetails();
        swipeRefreshAccount.setRefreshing(false);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registration is paired with the unregister in onStop, so events only arrive while the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Reads the user id fresh from preferences. The spinner is turned off by onSuccess,
     * showDialog, onMessageEvent or onPause.
     */
    @Override
    public void onRefresh() {
        swipeRefreshAccount.setRefreshing(true);
        this.presenter.getPoints(getContext(), sharedPreferencesUtil.getUserProfile().getUserID());
    }

    @Override
    public void onDestroyView() {
        // Removes the listener added in onCreateView so a recreated view does not leave a second
        // one attached.
        getChildFragmentManager().removeOnBackStackChangedListener(backStackChangedListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // The presenter exists only once init has run, hence the null check.
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void showInvite() {

        // Keeps a new FragmentInvite in the fragment field and asks the presenter for the current
        // user's referral code.
        fragment = new FragmentInvite();
        this.presenter.getReferralCode(getContext(), user.getUserID());

    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {

    }

    @Override
    public void onClick(int position) {
        // A tapped slider page passes its position on to the host's experience screen.
        fragmentCallbacks.showExperience(position);
    }

    @Override
    public void onQRMenuClick(int checkerReference, String rewardId) {
        // The scanner replaces the child container and is added to the back stack, so the back
        // stack listener switches to the SCAN QR state, and popping it returns to the account
        // state.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();


        Fragment fragment = new FragmentScanQRCode();
        Bundle bundle = new Bundle();
        bundle.putInt("action", 0);
        fragment.setArguments(bundle);
        fm.beginTransaction();

        ft.replace(R.id.rel_fragment_container, fragment);
        ft.addToBackStack(FragmentScanQRCode.class.getSimpleName());
        ft.commit();

        fragmentCallbacks.showBackButton();

    }

    @Override
    public void onSettingsClick() {
        // Settings is shown by visibility rather than through the child back stack, so the back
        // stack listener does not run and the toolbar and buttons are switched here instead.
        frameLayoutSettingsAccount.setVisibility(View.VISIBLE);

        backStackTitle = "SETTINGS";
        fragmentCallbacks.changeToolbarText(backStackTitle);
        fragmentCallbacks.showBackButton();
        fragmentCallbacks.hideSettings();
    }

    @Override
    public void onRefreshedError() {

    }

    /**
     * Returns the settings child found in onCreateView, or null if the layout has none.
     */
    public FragmentSettings getFragmentSettings() {
        return fragmentSettings;
    }

    public FrameLayout getFrameLayoutSettingsAccount() {
        return frameLayoutSettingsAccount;
    }

    public void updateProfileDetails() {
        // Refreshes the views from the user field and the saved points; user is not reread here,
        // so the field must already hold the latest profile.
        setUpProfilePicture();
        swipeRefreshAccount.setRefreshing(false);
        tvUserFullName.setText(user.getFullName());
        if(sharedPreferencesUtil.getPoints().equals("0.0")) {
            tvPoints.setText("0.0 points");
        }
        else {
            tvPoints.setText(sharedPreferencesUtil.getPoints() + " points");
        }

        // Uses the same +63 formatting as init, with the same minimum length of seven characters.
        String mobilNumber = "";
        if(!TextUtils.isEmpty(user.getMobileNumber())){
            mobilNumber = "+63 "+user.getMobileNumber().substring(1, user.getMobileNumber().length());
            mobilNumber = mobilNumber.substring(0,7) + " " + mobilNumber.substring(7,10) + " " + mobilNumber.substring(10,mobilNumber.length());
        }
        tvUserMobileNo.setText(mobilNumber);

    }
}
