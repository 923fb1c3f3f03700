/*
 * Drives the account tab. It shows the stored user profile, avatar, membership card and points,
 * refreshes the points through the presenter on open and on swipe, and sends menu taps to child
 * screens (QR scanner, transactions, settings) or to logout. Presenter results come back through
 * the Callback methods such as showProgress, onSuccess and showDialog, and points posted over
 * EventBus arrive in onMessageEvent; both paths write to SharedPreferencesUtil and then update the
 * views. A child back stack listener switches between the account view and a child screen, and the
 * static backStackTitle holds the current toolbar text for other classes.
 */
package com.ralritor.punchcard.main.accountB;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.User;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.dialogs.DialogTwoButtons;
import com.ralritor.punchcard.interfaces.ActivityCallback;
import com.ralritor.punchcard.interfaces.Callback;
import com.ralritor.punchcard.interfaces.FragmentCallbacks;
import com.ralritor.punchcard.interfaces.FragmentLifecycle;
import com.ralritor.punchcard.interfaces.InviteCallback;
import com.ralritor.punchcard.interfaces.ProfilePictureCallback;
import com.ralritor.punchcard.interfaces.SetProfilePictureCallback;
import com.ralritor.punchcard.login.LoginActivity;
import com.ralritor.punchcard.main.accountB.scan_youtube_qr.FragmentScanQRCode;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.main.activity.SliderPagerAdapter;
import com.ralritor.punchcard.main.settings.FragmentSettings;
import com.ralritor.punchcard.main.transactions.FragmentTransactions;
import com.ralritor.punchcard.utils.ChangeFragmentUtils;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.utils.eventbus.MessageEvent;
import com.ralritor.punchcard.views.CustomTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentAccountB extends Fragment implements InviteCallback, SetProfilePictureCallback
        , Callback, SwipeRefreshLayout.OnRefreshListener, FragmentLifecycle
        , SliderPagerAdapter.EventClickListener, ActivityCallback {

    private Presenter presenter;

    @BindView(R.id.tv_user_full_name)       CustomTextView tvUserFullName;
    @BindView(R.id.tv_user_id)              CustomTextView tvUserId;
    @BindView(R.id.img_profile_picture)     CircleImageView imgProfilePicture;
    @BindView(R.id.img_camera)              CircleImageView imgCamera;
    @BindView(R.id.tv_user_mobile_no)       CustomTextView tvUserMobileNo;
    @BindView(R.id.tv_date_member)          CustomTextView tvDateMember;
    @BindView(R.id.swipe_refresh_account)   SwipeRefreshLayout swipeRefreshAccount;
    @BindView(R.id.tv_points)               CustomTextView tvPoints;

    @BindView(R.id.btn_scan_qr)             LinearLayout btnScanQr;
    @BindView(R.id.btn_purchase_and_earn)   LinearLayout btnPurchaseAndEarn;

    @BindView(R.id.rel_fragment)
    RelativeLayout relFragmentContainer;

    @BindView(R.id.frame_layout_settings_account)
    FrameLayout frameLayoutSettingsAccount;


    public static ProfilePictureCallback profilePictureCallback;
    private MyApplication application;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private User user;
    private DialogProgress pDialog;
    private Context context;
    private Utils utils = null;
    private FragmentCallbacks fragmentCallbacks;
    private Boolean isTablet = false;
    private String profilePicturePath = null;
    /**
     * Holds the path given to setProfilePicture until the upload succeeds, when onSuccess stores
     * that file as the avatar.
     */
    private String picturePathFromCallback = null;
    byte[] imageByteArray;

    private FragmentSettings fragmentSettings;
    private FragmentManager.OnBackStackChangedListener backStackChangedListener;
    /**
     * Toolbar title of the screen now showing, shared statically and read through
     * getBackStackTitle; reset to "Accounts" when the child back stack empties.
     */
    public static String backStackTitle="Accounts";
    public static String backStackTitle_holder="00000";


    public FragmentAccountB() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        //No call to super.
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity; fragmentCallbacks set here is used by init and the click
        // handlers.
        fragmentCallbacks = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_b, container, false);
        ButterKnife.bind(this, view);

        // Looked up by id in the child fragment manager; null if no child with that id exists.
        fragmentSettings = (FragmentSettings) getChildFragmentManager().findFragmentById(R.id.fragment_settings_account);

        // init uses the views bound above, so it must come after ButterKnife.bind.
        init();


        getChildFragmentManager().addOnBackStackChangedListener(
                backStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        // A count of 0 means no child screen is open and the account view itself
                        // is showing.
                        if(getChildFragmentManager().getBackStackEntryCount()==0){
                            swipeRefreshAccount.setEnabled(true);
                            // Reloads the profile so the cached user reflects anything saved while
                            // a child screen was open.
                            user = sharedPreferencesUtil.getUserProfile();
                            swipeRefreshAccount.setVisibility(View.VISIBLE);
                            fragmentCallbacks.hideBackButton();
                            backStackTitle = "Accounts";
                            fragmentCallbacks.changeToolbarText(backStackTitle);
                        } else {
                            // Disabling the swipe stops a pull gesture from refreshing points
                            // behind a child screen.
                            swipeRefreshAccount.setEnabled(false);
                            fragmentCallbacks.hideSettings();
                            swipeRefreshAccount.setVisibility(View.GONE);
                        }
                    }
                });


        // Posted so the first points load starts after onCreateView returns and the layout is
        // attached.
        swipeRefreshAccount.post(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        });

        swipeRefreshAccount.setOnRefreshListener(this);
        swipeRefreshAccount.setColorSchemeColors(ContextCompat.getColor(getContext(), android.R.color.holo_blue_bright),
                ContextCompat.getColor(getContext(), android.R.color.holo_green_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_orange_light),
                ContextCompat.getColor(getContext(), android.R.color.holo_red_light));

        return view;
    }

    private void init(){

        // The order matters: sharedPreferencesUtil and user must be set before setUpProfilePicture
        // and the text setup, and fragmentCallbacks from onAttach must exist before
        // setButtonScanQR.
        isTablet = getResources().getBoolean(R.bool.isTablet);
        context = this.getActivity().getApplicationContext();
        utils = new Utils(context);
        presenter = new PresenterImpl(this);
        sharedPreferencesUtil = new SharedPreferencesUtil(context);
        application = (MyApplication) getActivity().getApplication();
        user = sharedPreferencesUtil.getUserProfile();

        setUpProfilePicture();

        setButtonScanQR(true);

        String mobilNumber = "";
        // The leading character is dropped and "+63 " is prefixed, then the result is split at 7
        // and 10. For example, "09171234567" becomes "+63 9171234567" and then "+63 917 123 4567".
        // The stored number needs at least seven characters for these slices.
        if(!TextUtils.isEmpty(user.getMobileNumber())){
            // the add of the contry code of the user
            mobilNumber = "+63 " + user.getMobileNumber().substring(1,user.getMobileNumber().length());
            // format: +63 XXX XXX XXXX
            mobilNumber = mobilNumber.substring(0,7) + " " + mobilNumber.substring(7,10) + " " + mobilNumber.substring(10,mobilNumber.length());
        }
        tvUserFullName.setText(user.getFullName());
        tvUserId.setText("ID: "+user.getProfileID());
        // A membership card with a non-empty id replaces the profile ID line with the card number
        // and membership.
        if(application.getMembershipCard()!= null && ! TextUtils.isEmpty(application.getMembershipCard().getId()) ){
            tvUserId.setText("Card ID: "+application.getMembershipCard().getCardNumber() + " / "+application.getMembershipCard().getMembership());
        }

        tvUserMobileNo.setText(mobilNumber);
        tvDateMember.setText("Since: "+utils.formatStringDatewithTime(user.getRegistrationDate()));
        tvPoints.setTextColor(application.getDefaultColor());


        // Assumes the button background is a GradientDrawable; setColor tints it in place with the
        // app color.
        GradientDrawable drawable = (GradientDrawable) btnPurchaseAndEarn.getBackground();
        drawable.setColor(application.getDefaultColor());

        // setBackground exists from API 16; older versions keep the drawable that was already
        // tinted.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            btnPurchaseAndEarn.setBackground(drawable);
        }
    }

    @OnClick({R.id.img_camera, R.id.btn_scan_qr, R.id.text_view_my_account_transaction,R.id.text_view_my_account_settings, R.id.text_view_my_account_logout })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_camera:
                break;

            case R.id.btn_scan_qr:
                backStackTitle = "SCAN QR";
                fragmentCallbacks.changeToolbarText(backStackTitle);
                onQRMenuClick();
                break;
            case R.id.text_view_my_account_transaction:

                fragmentCallbacks.showBackButton();
                backStackTitle = "Transactions";
                fragmentCallbacks.changeToolbarText(backStackTitle);
                // Opens the transactions screen through the child fragment manager, so it lives
                // inside this tab.
                ChangeFragmentUtils.getInstance(getChildFragmentManager()).changeFragmentChild(FragmentTransactions.class, true);

                break;
            case R.id.text_view_my_account_settings:
                backStackTitle = "Settings";
                fragmentCallbacks.changeToolbarText(backStackTitle);
                // Settings appear by revealing an overlay frame rather than by adding a back stack
                // entry, so the back stack listener does not run for this screen.
                onSettingsClick();
                fragmentCallbacks.showBackButton();
            break;
            case R.id.text_view_my_account_logout:
                logout();
                break;

        }
    }

    private void logout() {
        // The Runnable clears the stored profile and the app's cached branches, card, rewards and
        // transactions before the login screen opens.
        DialogTwoButtons dialogTwoButtons = new DialogTwoButtons(getActivity(), "Are you sure you want to log out?", "No", "Yes", new Runnable() {
            @Override
            public void run() {
                sharedPreferencesUtil.removeProfile();
                application.setBranchList(null);
                application.setCard(null);
                application.setCardRewards(null);
                application.setTransactions(null);
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // Finishing this activity keeps Back on the login screen from returning here.
                getActivity().finish();
            }
        }, null);
        dialogTwoButtons.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the spinner so it is not left running when the tab comes back.
        swipeRefreshAccount.setRefreshing(false);
    }

    @Override
    public void setProfilePicture(String path) {
        Log.i("--setProfilePicture", "path: " + path);
        // Kept for onSuccess, which stores this same file as the avatar once the upload returns a
        // User.
        picturePathFromCallback = path;
        presenter.uploadCustomerPhoto(this.getContext(), user.getUserID(), utils.imageToBase64(path),user);
    }

    @Override
    public void showProgress() {
        // Each call creates a new dialog, and hideProgress dismisses only the latest one.
        pDialog = new DialogProgress(getActivity(), "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    private void setUpProfilePicture() {


        // The avatar is stored as a Base64 string; the decoded bytes are loaded as a bitmap, with
        // the placeholder shown while loading.
        imageByteArray = Base64.decode(sharedPreferencesUtil.getAvatar(), Base64.DEFAULT);
        Glide.with(this)
                .load(imageByteArray)
                .asBitmap()
                .placeholder(R.drawable.ic_profile_picture)
                .into(imgProfilePicture);

    }

    @Override
    public void onSuccess(Object object) {
        // A User result means the photo upload succeeded; a String result is the points balance
        // from getPoints.
        if (object instanceof User) {
            profilePicturePath = picturePathFromCallback;
            sharedPreferencesUtil.setAvatar(utils.imageToBase64(picturePathFromCallback));
            setUpProfilePicture();
        } else if (object instanceof String) {
            sharedPreferencesUtil.setPoints(object.toString());
            // "0" is written straight to the view; any other value is read back from preferences
            // after it is stored.
            if(object.equals("0")){
                tvPoints.setText("0");
            }else {
                tvPoints.setText(sharedPreferencesUtil.getPoints());
            }
        }

        // Both branches end the pull-to-refresh spinner that onRefresh started.
        swipeRefreshAccount.setRefreshing(false);
    }

    @Override
    public void showDialog(String errorMessage) {
        // Also ends the spinner, so a failed request does not leave it spinning behind the error
        // dialog.
        swipeRefreshAccount.setRefreshing(false);
        new DialogOneButton(getContext(), errorMessage).show();
    }

    @Override
    public void updateView() {

    }

    /**
     * Runs on the main thread, so it can touch views; any String message is taken as the new
     * points balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Log.i("--onMessageEvent", "Account");

        if (event.message instanceof String) {

                sharedPreferencesUtil.setPoints(event.message.toString());
                updateProfileDetails();
                swipeRefreshAccount.setRefreshing(false);


        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts only from onStart to onStop, so events posted while the fragment is
        // stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onRefresh() {
        swipeRefreshAccount.setRefreshing(true);
        // Reads the user id from preferences each time, not from the cached user field.
        presenter.getPoints(getContext(), sharedPreferencesUtil.getUserProfile().getUserID());
    }

    @Override
    public void onDestroyView() {
        // Removes the listener so the child manager stops calling into this fragment's destroyed
        // views.
        getChildFragmentManager().removeOnBackStackChangedListener(backStackChangedListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (presenter != null)
            presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void showInvite() {
        // Asks the presenter for the user's referral code.
        presenter.getReferralCode(getContext(), user.getUserID());
    }

    @Override
    public void onPauseFragment() {

    }

    @Override
    public void onResumeFragment() {
        // Re-enables both the in-page button and the activity's scan action when this page becomes
        // current.
        setButtonScanQR(true);
    }


    @Override
    public void onClick(int position) {
        // Forwards slider event taps to the activity with the tapped position.
        fragmentCallbacks.showExperience(position);
    }

    public void onQRMenuClick(){
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new FragmentScanQRCode();
        fm.beginTransaction();
        // Puts the scanner inside rel_fragment and pushes a back stack entry named after the
        // class, so Back returns to the account view and the listener restores it.
        ft.replace(R.id.rel_fragment, fragment);
        ft.addToBackStack(FragmentScanQRCode.class.getSimpleName());
        ft.commit();
        fragmentCallbacks.showBackButton();
    }

    @Override
    public void onQRMenuClick(int checkerReference, String rewardId){

        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment fragment = new FragmentScanQRCode();
        // This path writes backStackTitle_holder rather than backStackTitle and hosts the scanner
        // in rel_fragment_container.
        backStackTitle_holder = "SCAN QR";
        fragmentCallbacks.changeToolbarText(backStackTitle_holder);
        fm.beginTransaction();
        ft.replace(R.id.rel_fragment_container, fragment);
        ft.addToBackStack(FragmentScanQRCode.class.getSimpleName());
        ft.commit();
        fragmentCallbacks.showBackButton();

    }

    @Override
    public void onSettingsClick(){

        // Reveals the settings frame over the account view; no back stack entry is added.
        frameLayoutSettingsAccount.setVisibility(View.VISIBLE);
        backStackTitle = "SETTINGS";
        fragmentCallbacks.changeToolbarText(backStackTitle);
        fragmentCallbacks.showBackButton();
        fragmentCallbacks.hideSettings();

    }


    private void setButtonScanQR(Boolean enable) {
        // Keeps the page button and the activity's scan action in the same enabled state.
        btnScanQr.setEnabled(enable);
        fragmentCallbacks.setEnableScanQR(enable);
    }

    public FragmentSettings getFragmentSettings() {
        return fragmentSettings;
    }

    @Override
    public void onRefreshedError() {
    }

    public FrameLayout getFrameLayoutSettingsAccount() {
        return frameLayoutSettingsAccount;
    }

    public  void updateProfileDetails(){

        // Rebuilds the profile views from preferences, for example after onMessageEvent has stored
        // new points.
        user = sharedPreferencesUtil.getUserProfile();
        setUpProfilePicture();
        swipeRefreshAccount.setRefreshing(false);
        tvUserFullName.setText(user.getFullName());

        tvPoints.setText(sharedPreferencesUtil.getPoints());

        // Same phone formatting as init, with the same seven-character minimum.
        String mobilNumber = "";
        if(!TextUtils.isEmpty(user.getMobileNumber())){
            // the add of the contry code of the user
            mobilNumber = "+63 " + user.getMobileNumber().substring(1,user.getMobileNumber().length());
            // format: +63 XXX XXX XXXX
            mobilNumber = mobilNumber.substring(0,7) + " " + mobilNumber.substring(7,10) + " " + mobilNumber.substring(10,mobilNumber.length());
        }

        tvUserMobileNo.setText(mobilNumber);

    }

    /**
     * Static, so other classes can read the current title without a reference to this fragment.
     */
    public static String getBackStackTitle(){
        return backStackTitle;
    }

}
