/*
 * Hosts the customer's main screen: a four-page tab pager under a shared toolbar, a slider overlay
 * for events, line-up, catalogue and booth items, and the flows for picking or shooting a profile
 * picture. onCreate binds the views and then calls init, which sets up the toolbar, pager, tab
 * icons and presenter and reads state held by the MyApplication instance. onSuccess takes result
 * objects, stores each recognized type on MyApplication and reposts it on EventBus for the page
 * fragments; showDialog shows a message and settles any pending refresh. The static
 * selectedPageIndex and the callback fields follow the current page, and toolbar clicks are routed
 * through them.
 */
package com.ralritor.punchcard.main.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.ralritor.punchcard.BuildConfig;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.objects.Branches;
import com.ralritor.punchcard.api.objects.Card;
import com.ralritor.punchcard.api.objects.CardRewards;
import com.ralritor.punchcard.api.objects.EventInfo;
import com.ralritor.punchcard.api.objects.Events;
import com.ralritor.punchcard.api.objects.MerchantDesign;
import com.ralritor.punchcard.api.objects.Transactions;
import com.ralritor.punchcard.api.objects.UnlockDeals;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogOneButton;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.gcm.MyFirebaseInstanceIDService;
import com.ralritor.punchcard.gcm.MyFirebaseMessagingService;
import com.ralritor.punchcard.interfaces.AccountCallback;
import com.ralritor.punchcard.interfaces.ActivityCallback;
import com.ralritor.punchcard.interfaces.BranchesCallback;
import com.ralritor.punchcard.interfaces.FragmentCallbacks;
import com.ralritor.punchcard.interfaces.FragmentLifecycle;
import com.ralritor.punchcard.interfaces.InviteCallback;
import com.ralritor.punchcard.interfaces.MembershipQRScanSuccessCallback;
import com.ralritor.punchcard.interfaces.ProfilePictureCallback;
import com.ralritor.punchcard.interfaces.PunchCardCallback;
import com.ralritor.punchcard.interfaces.ScanQRCallback;
import com.ralritor.punchcard.interfaces.SetProfilePictureCallback;
import com.ralritor.punchcard.interfaces.TransactionCallback;
import com.ralritor.punchcard.main.accountB.AccountEventFragment;
import com.ralritor.punchcard.main.accountB.FragmentAccountB;
import com.ralritor.punchcard.main.catalogue.FragmentCatalogue;
import com.ralritor.punchcard.main.event_info.FragmentLineUp;
import com.ralritor.punchcard.main.punchcard_cheflee.FragmentPunchCard;
import com.ralritor.punchcard.main.settings.FragmentEditProfile;
import com.ralritor.punchcard.main.settings.FragmentSettings;
import com.ralritor.punchcard.main.unlock_deals.FragmentBooth;
import com.ralritor.punchcard.utils.ImageFilePath;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;
import com.ralritor.punchcard.utils.Utils;
import com.ralritor.punchcard.utils.eventbus.MessageEvent;
import com.ralritor.punchcard.views.CustomTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the callback target for its fragments, the presenter, the push service and the slider
 * adapters. Most interface methods only toggle toolbar icons or open the overlay pager, so their
 * effect depends on which page is current.
 */
public class MainActivity extends AppCompatActivity implements FragmentCallbacks, ProfilePictureCallback,
        com.ralritor.punchcard.interfaces.Callback, PunchCardCallback, AccountCallback, TransactionCallback, BranchesCallback, ScanQRCallback,
        MyFirebaseMessagingService.PushNotificationListener,
        AccountEventFragment.ClickListener, SliderPagerAdapter.ClickListener, SliderPagerAdapter.RedeemClickListener {

    @BindView(R.id.img_toolbar_qr)
    ImageView imgToolbarQr;
    @BindView(R.id.img_toolbar_settings)
    ImageView imgToolbarSettings;
    @BindView(R.id.img_toolbar_back)
    ImageView imgToolbarBack;
    /**
     * Index of the page that was current before the latest switch. It is static, so it outlives
     * this instance; init resets it to 0. onPageSelected uses it as the page to pause before
     * overwriting it. hideBackButton, the back-button handler and showDialog read it to decide
     * what to show.
     */
    public static int selectedPageIndex = 1;
    @BindView(R.id.img_toolbar_invite)
    ImageView imgToolbarInvite;
    @BindView(R.id.img_toolbar_app_icon)
    ImageView imgToolbarAppIcon;
    @BindView(R.id.img_toolbar_events)
    ImageView imgToolbarEvents;

    @BindView(R.id.container)
    CoordinatorLayout container;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_toolbar_text)
    CustomTextView tvToolbarText;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.pager_container_main)
    com.ralritor.punchcard.utils.PagerContainer pagerContainerMain;
    @BindView(R.id.lin_nav_footer)
    LinearLayout linNavFooter;
    @BindView(R.id.rel_events_main)
    RelativeLayout relEventsMain;
    @BindView(R.id.view_pager_events_main)
    ViewPager viewPagerEventsMain;

    // Store instance variables
    private String[] tabLabels = new String[3];
    /**
     * Fragment for the current pager position, taken from the adapter's list. The back-button
     * handler casts it to the page-specific fragment type.
     */
    private Fragment tabSelectedFragment = null;
    /**
     * Current page seen as an ActivityCallback: it receives settings and QR toolbar clicks and
     * refresh errors. It is replaced on each page change by a lookup through the FragmentManager
     * tag.
     */
    private ActivityCallback activityCallback;
    /**
     * Set only from page 0, so the invite icon always reaches the account page, whichever page is
     * current.
     */
    private InviteCallback inviteCallback;
    /**
     * Static receiver for a chosen image path, always the account page. onActivityResult passes
     * gallery and camera results to it.
     */
    public static SetProfilePictureCallback setProfilePictureCallback;

    /**
     * Used both as the startActivityForResult code and as the permission request code, so
     * onActivityResult and onRequestPermissionsResult can both dispatch on it.
     */
    public static final int GALLERY_REQUEST_CODE = 1;
    public static final int CAMERA_REQUEST_CODE = 2;
    /**
     * Target the camera app writes into. The capture result is read from here, not from the
     * returned intent, so it is saved and restored across recreation.
     */
    private Uri fileUri;
    private SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Static receiver for decoded QR contents; it is assigned outside this class and read only in
     * onActivityResult.
     */
    public static MembershipQRScanSuccessCallback membershipQRScanSuccessCallback;
    private Utils utils;
    private Presenter presenter;
    /**
     * Marks which refresh request is still pending, so showDialog can report a failure to the
     * right page. It is null when none is pending, and showDialog clears it.
     */
    private RefreshFragment refreshFragment;

    private MyFirebaseInstanceIDService myFirebaseInstanceIDService;
    private MyApplication application;


    /**
     * Indexed by tab position, like tabUnSelectedImages. onPageSelected gives the current tab its
     * entry here and every other tab its entry in the second array.
     */
    private int[] tabSelectedImages = {
            R.drawable.ic_myaccount_active,
            R.drawable.ic_faqs_active,
            R.drawable.ic_experience_active,
            R.drawable.ic_activity_actie,
            R.drawable.ic_hotdeals_active
    };

    private int[] tabUnSelectedImages = {
            R.drawable.ic_myaccount_inactive,
            R.drawable.ic_faqs_inactive,
            R.drawable.ic_experience_inactive,
            R.drawable.ic_activity_inactive,
            R.drawable.ic_hotdeals_inactive
    };

    private FragmentLifecycle fragmentLifecycleShow;
    private FragmentLifecycle fragmentLifecycleHide;

    /**
     * Created anew by each showProgress call. hideProgress reads it, so showProgress must have run
     * before hideProgress.
     */
    private DialogProgress pDialog;
    /**
     * Copied from MyApplication once in init. Together with BuildConfig.ENABLE_SLIDES it decides
     * whether the events icon may show on page 0.
     */
    private Boolean isEventPunchCard = false;

    ArrayList<Fragment> eventFragments = new ArrayList<>();

    @Override
    public void onReceived(String message) {
        // Push callbacks can arrive off the main thread, and showDialog touches views and shows a
        // dialog, so the work is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showDialog(message);
            }
        });
    }

    @Override
    public void onItemClick(Object object) {
        // A tap on any slider item closes the overlay pager and returns to the tab pages.
        relEventsMain.setVisibility(View.GONE);
    }

    @Override
    public void onClickRedeem(String link) {
        // startActivity throws ActivityNotFoundException when no installed app handles the parsed
        // link; the customer is told instead.
        Intent i = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(link));
        try {
            startActivity(i);
        } catch (ActivityNotFoundException e) {
            showSnackBar(getResources().getString(R.string.message_no_app_for_link));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        toolbar.setTitle("");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(application.getDarkColor());
            window.setNavigationBarColor(application.getDefaultColor());
        }
    }

    /**
     * Order matters here. application must be read before any color call. The presenter must exist
     * before presenter.init. The pager needs its adapter before tabLayout.setupWithViewPager
     * creates the tabs, and setupTabIcons can only attach custom views to tabs that already exist.
     */
    public void init() {

        // Registers this screen for incoming pushes; onDestroy removes it again if it is still the
        // registered listener.
        MyFirebaseMessagingService.pushNotifReceivedListener = this;
        application = (MyApplication) getApplication();

        application.setActivity(MainActivity.this);
        isEventPunchCard = application.getIsEventPunchCard();

        tabLayout.setSelectedTabIndicatorColor(application.getDefaultColor());
        sharedPreferencesUtil = new SharedPreferencesUtil(getApplicationContext());
        utils = new Utils(getApplicationContext());
        presenter = new PresenterImpl(this);

        hideBackButton();
        toolbar.setBackgroundColor(application.getDefaultColor());
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        changeToolbarText("MY ACCOUNTS");

        // Replaces the initial three-slot array. setupTabIcons reads indexes 0 to 3, so the
        // resource array must hold at least four labels.
        tabLabels = getResources().getStringArray(R.array.array_tabs);

        setupViewPager(viewPager);

        tabLayout.setupWithViewPager(viewPager);
        setupTabIcons();

        hideInviteButton();
        // Set after the pager setup because this static may still hold the page index of an
        // earlier instance.
        selectedPageIndex = 0;

        // Routes the edit-profile screen's gallery and camera choices to fromGallery and
        // fromCamera here.
        FragmentEditProfile.profilePictureCallback = this;

        // Reads the user ID and first name from the stored profile, so a profile must already be
        // saved when this screen starts.
        presenter.init(getApplicationContext(), sharedPreferencesUtil.getUserProfile().getUserID(), sharedPreferencesUtil.getUserProfile().getFirst_name());

        myFirebaseInstanceIDService = new MyFirebaseInstanceIDService();
        myFirebaseInstanceIDService.sendRegistrationToServer(this);

        // A message stored on MyApplication when a push arrived before this screen existed is
        // shown once. It is then cleared so that later starts do not show it again.
        if (!TextUtils.isEmpty(application.getNotificationMessage())) {
            showDialog(application.getNotificationMessage());
        }
        application.setNotificationMessage("");

        // The overlay starts hidden. Only the events icon, a slider item click or a show* call
        // changes it.
        relEventsMain.setVisibility(View.GONE);

        imgToolbarEvents.setVisibility(View.GONE);
        if (isEventPunchCard && BuildConfig.ENABLE_SLIDES) {
            imgToolbarEvents.setVisibility(View.VISIBLE);
        }

        hideQRButton();
        // Shows the logo URL kept in preferences first; onSuccess replaces it when a
        // MerchantDesign result arrives.
        utils.getImageFromURL(imgToolbarAppIcon, sharedPreferencesUtil.getLogoURL());

        // onPageSelected finds pages with findFragmentByTag, which only works for fragments the
        // FragmentManager still holds.
        viewPager.setOffscreenPageLimit(4); // keep all tab pages loaded


    }

    /**
     * Each tab gets an inflated TextView whose top drawable is its icon. Page 0 starts with its
     * selected icon because it is the first page shown. onPageSelected later casts every custom
     * view back to TextView, so the layout root must stay a TextView.
     */
    private void setupTabIcons() {
        TextView mAccount = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        mAccount.setText(utils.stringToCaseValue(tabLabels[0]));
        mAccount.setCompoundDrawablesWithIntrinsicBounds(0, tabSelectedImages[0], 0, 0);
        tabLayout.getTabAt(0).setCustomView(mAccount);

        TextView lineUp = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        lineUp.setText(utils.stringToCaseValue(tabLabels[1]));
        lineUp.setCompoundDrawablesWithIntrinsicBounds(0, tabUnSelectedImages[1], 0, 0);
        tabLayout.getTabAt(1).setCustomView(lineUp);

        TextView catalogue = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        catalogue.setText(utils.stringToCaseValue(tabLabels[2]));
        catalogue.setCompoundDrawablesWithIntrinsicBounds(0, tabUnSelectedImages[2], 0, 0);
        tabLayout.getTabAt(2).setCustomView(catalogue);

        TextView booth = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        booth.setText(utils.stringToCaseValue(tabLabels[3]));
        booth.setCompoundDrawablesWithIntrinsicBounds(0, tabUnSelectedImages[3], 0, 0);
        tabLayout.getTabAt(3).setCustomView(booth);

    }

    private void setupViewPager(ViewPager viewPager) {

        String titleWanderLand = getResources().getString(R.string.label_my_rewards).toUpperCase();

        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new FragmentAccountB(), "Account");
        adapter.addFrag(new FragmentLineUp(), "Line Up");
        adapter.addFrag(new FragmentPunchCard(), "Punchcard");
        adapter.addFrag(new FragmentBooth(), "UnlockDeals");

        viewPager.setAdapter(adapter);

        /* Set 1st tab selected first */
        inviteCallback = (InviteCallback) adapter.getItem(0);
        setProfilePictureCallback = (SetProfilePictureCallback) adapter.getItem(0);
        tabSelectedFragment = adapter.getItem(0);
        activityCallback = (ActivityCallback) tabSelectedFragment;

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Everything runs inside one try. Any exception, for example a ClassCastException
                // from a page that does not implement FragmentLifecycle, silently ends the update
                // for this page change.
                try {

                    // A positive child back-stack depth means the new page is showing a nested
                    // screen. That decides below between the back button with the page's
                    // backStackTitle and the plain tab label.
                    int count = adapter.getItem(position).getChildFragmentManager().getBackStackEntryCount();

                    tabSelectedFragment = adapter.getItem(position);
                    hideInviteButton();
                    hideQRButton();

                    // FragmentPagerAdapter tags its fragments "android:switcher:<pager
                    // id>:<position>". The page to show is looked up by the new current item, and
                    // the page to hide by selectedPageIndex, which still holds the old page until
                    // the end of this method. Example: going from 0 to 2 pauses tag ...:0 and
                    // resumes tag ...:2.
                    fragmentLifecycleShow = (FragmentLifecycle) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem());
                    fragmentLifecycleHide = (FragmentLifecycle) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + selectedPageIndex);

                    // Pausing before resuming keeps the two pages from running their visible-state
                    // work at the same time.
                    fragmentLifecycleHide.onPauseFragment();  //pause current page
                    fragmentLifecycleShow.onResumeFragment(); //resume new page

                    // Returning to the account page re-points the invite and profile-picture
                    // callbacks at it and refreshes its profile details.
                    if (position == 0) {

                        inviteCallback = (InviteCallback) adapter.getItem(position);
                        Fragment page = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem());
                        setProfilePictureCallback = (SetProfilePictureCallback) page;
                        ((FragmentAccountB) tabSelectedFragment).updateProfileDetails();
                    }

                    Fragment page = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + viewPager.getCurrentItem());
                    // Rebound on every change so that settings and QR clicks reach the page now on
                    // screen.
                    activityCallback = (ActivityCallback) page;

                    if (count > 0) {

                        showBackButton();

                        if (position == 0) {
                            changeToolbarText(FragmentAccountB.backStackTitle);
                            hideSettings();

                        } else if (position == 1) {
                            changeToolbarText(FragmentLineUp.backStackTitle);
                        } else if (position == 2) {
                            changeToolbarText(FragmentCatalogue.backStackTitle);
                        } else if (position == 3) {
                            changeToolbarText(FragmentBooth.backStackTitle);
                        } else if (position == 4) {
                            changeToolbarText(FragmentBooth.backStackTitle);
                        }

                    } else {

                        hideBackButton();

                        if ("shopmania".equalsIgnoreCase("wanderland")) {
                            if (position == 1) {
                                changeToolbarText(titleWanderLand);
                            } else {
                                changeToolbarText(tabLabels[position]);
                            }
                        } else {
                            // The account page first takes its back-stack title, or "EVENT
                            // CALENDAR" when that is empty. If its settings frame is open, a
                            // nested settings title may override it, and the back button replaces
                            // the settings icon. Otherwise the plain tab label overwrites the
                            // title and the settings icon returns.
                            if (position == 0) {

                                changeToolbarText(TextUtils.isEmpty(FragmentAccountB.backStackTitle) ? "EVENT CALENDAR" : FragmentAccountB.backStackTitle);

                                FragmentAccountB fragmentAccountB = (FragmentAccountB) tabSelectedFragment;

                                if (fragmentAccountB.getFrameLayoutSettingsAccount().getVisibility() == View.VISIBLE) {

                                    FragmentSettings fragmentSettings = fragmentAccountB.getFragmentSettings();
                                    if (fragmentSettings.getChildFragmentManager().getBackStackEntryCount() > 0) {
                                        changeToolbarText(FragmentSettings.getBackStackTitle());
                                    }
                                    showBackButton();
                                    hideSettings();
                                } else {

                                    showSettings();
                                    changeToolbarText(tabLabels[position]);

                                }
                            } else {

                                // Every page but the account page shows its tab label and never
                                // the settings icon.
                                changeToolbarText(tabLabels[position]);
                                hideSettings();


                            }
                        }
                    }

                    // All four tab icons are reset to unselected, then only the new tab gets its
                    // selected icon. Example: position 2 leaves tabs 0, 1 and 3 inactive and gives
                    // tab 2 tabSelectedImages[2].
                    TextView tab1 = (TextView) tabLayout.getTabAt(0).getCustomView();
                    TextView tab2 = (TextView) tabLayout.getTabAt(1).getCustomView();
                    TextView tab3 = (TextView) tabLayout.getTabAt(2).getCustomView();
                    TextView tab4 = (TextView) tabLayout.getTabAt(3).getCustomView();

                    tab1.setCompoundDrawablesWithIntrinsicBounds(0, tabUnSelectedImages[0], 0, 0);
                    tab2.setCompoundDrawablesWithIntrinsicBounds(0, tabUnSelectedImages[1], 0, 0);
                    tab3.setCompoundDrawablesWithIntrinsicBounds(0, tabUnSelectedImages[2], 0, 0);
                    tab4.setCompoundDrawablesWithIntrinsicBounds(0, tabUnSelectedImages[3], 0, 0);

                    TextView selectedTab = (TextView) tabLayout.getTabAt(position).getCustomView();
                    selectedTab.setCompoundDrawablesWithIntrinsicBounds(0, tabSelectedImages[position], 0, 0);

                    // Updated only now, because the lookups and hideBackButton above need the
                    // previous page index.
                    selectedPageIndex = position;


                    // This runs last because hideBackButton, called above, decided the events icon
                    // from the old page index; it is recomputed here for the new position.
                    imgToolbarEvents.setVisibility(View.GONE);
                    // The events toolbar icon is shown only on page 0, and only when both the
                    // event punch-card flag and slides are enabled.
                    if ((position == 0) && (isEventPunchCard && BuildConfig.ENABLE_SLIDES)) {
                        imgToolbarEvents.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void fromGallery() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, GALLERY_REQUEST_CODE)) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select File"),
                        GALLERY_REQUEST_CODE);
            }

        } else {

            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent, "Select File"),
                    GALLERY_REQUEST_CODE);

        }
    }

    @Override
    public void fromCamera() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkPermission(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERA_REQUEST_CODE)) {

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // create a file to save the image
                fileUri = getOutputMediaFileUri();
                // set the image file name
                intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                // start the image capture Intent
                startActivityForResult(intent, CAMERA_REQUEST_CODE);
            }
        } else {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // create a file to save the image
            fileUri = getOutputMediaFileUri();
            // set the image file name
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);

            // start the image capture Intent
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    /**
     * Create a file Uri for saving an image
     */
    public Uri getOutputMediaFileUri() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(this, "com.ralritor_pro_customer.globe_gameopolis.prod.provider", getOutputMediaFile());
        } else {
            return Uri.fromFile(getOutputMediaFile());
        }
    }



    /* Create a File for saving an image */
    private File getOutputMediaFile() {

        // Points at the shared Pictures folder on external storage, which is why
        // WRITE_EXTERNAL_STORAGE is requested before a capture.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + Environment.DIRECTORY_PICTURES);

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                // Returns null when the folder cannot be created; callers receive that null as the
                // file.
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        // The name has a resolution of one second, so two captures within the same second produce
        // the same file name.
        return new File(mediaStorageDir.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // save file url in bundle as it will be null on screen orientation
        // changes
        outState.putParcelable("file_uri", fileUri);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the camera target after recreation; without it a capture finished after a
        // rotation would find fileUri null.
        super.onRestoreInstanceState(savedInstanceState);
        // get the file url
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {

            //callback to scanQrCallback
            if (result.getContents() != null) {

                membershipQRScanSuccessCallback.onSuccessQr(result.getContents());

            }
        } else {


            if (requestCode == CAMERA_REQUEST_CODE || requestCode == GALLERY_REQUEST_CODE) {
                if (resultCode == RESULT_OK) {
                    // The gallery answers with a content URI that ImageFilePath turns into a file
                    // path. When no URI is returned or no path can be resolved, a snackbar reports
                    // the failure.
                    if (requestCode == GALLERY_REQUEST_CODE) {

                        if (null != data.getData()) {

                            Uri selectedImageUri = data.getData();
                            String selectedImagePath = ImageFilePath.getPath(getApplicationContext(), selectedImageUri);
                            if (selectedImagePath == null) {
                                String message = getResources().getString(R.string.label_failed_to_change_profile_picture);
                                showSnackBar(message);
                            } else {

                                setProfilePictureCallback.setProfilePicture(selectedImagePath);

                            }

                        } else {

                            showSnackBar(getResources().getString(R.string.label_failed_to_change_profile_picture));
                        }

                    } else if (requestCode == CAMERA_REQUEST_CODE) {

                        // For a capture the picture is at fileUri. If no path can be resolved, or
                        // no receiver is set, the result is dropped without a message.
                        if (null != fileUri.getPath()) {

                            final String filePath = ImageFilePath.getPath(getApplicationContext(), fileUri);
                            if ((setProfilePictureCallback != null) && (!TextUtils.isEmpty(filePath))) {

                                Log.i("--onActivityResult", filePath);
                                setProfilePictureCallback.setProfilePicture(filePath);

                            }
                        } else {

                            showSnackBar(getResources().getString(R.string.label_failed_to_change_profile_picture));
                        }


                    }
                } else {

                    // Any result other than RESULT_OK for either request, including a cancel,
                    // shows the failure snackbar.
                    showSnackBar(getResources().getString(R.string.label_failed_to_change_profile_picture));
                }
            }
        }
    }

    @Override
    public void showBackButton() {
        imgToolbarBack.setVisibility(View.VISIBLE);
        imgToolbarEvents.setVisibility(View.GONE);
        imgToolbarAppIcon.setVisibility(View.GONE);
    }

    @Override
    public void hideBackButton() {
        // The app icon returns only when the build enables it. The events icon returns only on
        // page 0 with both event flags on, judged by selectedPageIndex as it stands when this is
        // called.
        imgToolbarBack.setVisibility(View.GONE);
        imgToolbarAppIcon.setVisibility(View.GONE);

        if (BuildConfig.SHOW_APP_ICON_ON_TOOLBAR) {
            imgToolbarAppIcon.setVisibility(View.VISIBLE);
        }
        if ((selectedPageIndex == 0) && (isEventPunchCard && BuildConfig.ENABLE_SLIDES)) {
            imgToolbarEvents.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showInviteButton() {
        imgToolbarInvite.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInviteButton() {
        imgToolbarInvite.setVisibility(View.GONE);
    }

    @Override
    public void showQRButton() {
        imgToolbarQr.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideQRButton() {
        imgToolbarQr.setVisibility(View.GONE);
    }

    @Override
    public void changeToolbarText(String title) {
        // Every toolbar title is shown in upper case; a null title throws here.
        tvToolbarText.setText(title.toUpperCase());
    }

    @Override
    public void showEvents(int selectedIndex) {

        pagerContainerMain.setFragmentManager(getSupportFragmentManager());
        ViewPager pager = pagerContainerMain.getViewPager();
        EventsPagerAdapter adapter = new EventsPagerAdapter(getSupportFragmentManager(), EventsPagerAdapter.PagerType.IMAGE_SLIDER_WITH_CONTENTS);
        pager.setAdapter(adapter);
        adapter.reload(application.getPosts());
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(5);
        pager.setCurrentItem(selectedIndex);

        relEventsMain.setVisibility(View.VISIBLE);

    }

    @Override
    public void showLineUp(int selectedIndex) {

        ViewPager pager = pagerContainerMain.getViewPager();
        SliderPagerAdapter adapter = new SliderPagerAdapter(this, application.getLineup(), this, SliderPagerAdapter.PagerType.IMAGE_SLIDER_WITH_CONTENTS, this);
        pager.setAdapter(adapter);
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(application.getLineup().size());
        pager.setCurrentItem(selectedIndex);

        relEventsMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCatalogue(int selectedIndex) {

        ViewPager pager = pagerContainerMain.getViewPager();
        SliderPagerAdapter adapter = new SliderPagerAdapter(this, application.getCatalogue(), this, SliderPagerAdapter.PagerType.IMAGE_SLIDER_WITH_REDEEM, this);
        pager.setAdapter(adapter);
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(application.getCatalogue().size());
        pager.setCurrentItem(selectedIndex);

        relEventsMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBooth(int selectedIndex) {

        Log.i(null, "--slides UnlockDeals" + application.getBooth());

        ViewPager pager = pagerContainerMain.getViewPager();
        SliderPagerAdapter adapter = new SliderPagerAdapter(this, application.getBooth(), this, SliderPagerAdapter.PagerType.IMAGE_SLIDER_WITH_REDEEM, this);
        pager.setAdapter(adapter);
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(application.getBooth().size());
        pager.setCurrentItem(selectedIndex);

        relEventsMain.setVisibility(View.VISIBLE);

    }

    @Override
    public void showExperience(int selectedIndex) {

        Log.i(null, "--slides Experience" + application.getEvents());

        ViewPager pager = pagerContainerMain.getViewPager();
        SliderPagerAdapter adapter = new SliderPagerAdapter(this, application.getEvents(), this, SliderPagerAdapter.PagerType.IMAGE_SLIDER_WITH_CONTENTS, this);
        pager.setAdapter(adapter);
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(application.getEvents().size());
        pager.setCurrentItem(selectedIndex);

        relEventsMain.setVisibility(View.VISIBLE);
    }

    @Override
    public void setEnableScanQR(Boolean enable) {

        if (enable) {
            imgToolbarQr.setClickable(true);
            imgToolbarQr.setColorFilter(ContextCompat.getColor(getApplicationContext(), android.R.color.white), PorterDuff.Mode.MULTIPLY);

        } else {

            imgToolbarQr.setClickable(false);
            imgToolbarQr.setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.button_disable_background), PorterDuff.Mode.MULTIPLY);
        }
    }

    @Override
    public void hideSettings() {
        imgToolbarSettings.setVisibility(View.GONE);

    }

    @Override
    public void showSettings() {
        imgToolbarSettings.setVisibility(View.VISIBLE);
        hideQRButton();
    }

    @OnClick({R.id.img_toolbar_back, R.id.img_toolbar_invite, R.id.img_toolbar_settings, R.id.img_toolbar_qr, R.id.img_toolbar_events})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_toolbar_back:
                hideBackButton();
                hideInviteButton();


                if (tabSelectedFragment != null) {

                    FragmentManager fm = tabSelectedFragment.getChildFragmentManager();

                    if (selectedPageIndex == 0) { // pop the tab fragment's own back stack first, then the settings fragment's


                        FragmentAccountB fragmentAccountB = ((FragmentAccountB) tabSelectedFragment);
                        FragmentSettings fragmentSettings = fragmentAccountB.getFragmentSettings();
                        FragmentManager fragmentManager = fragmentSettings.getChildFragmentManager();

                        if (fm.getBackStackEntryCount() > 0) {
                            fm.popBackStack();
                            showSettings();
                            hideBackButton();

                        } else {

                            if (fragmentManager.getBackStackEntryCount() > 0) {
                                fragmentManager.popBackStack();
                                showBackButton();
                                hideSettings();

                            } else {

                                if (fragmentManager.getBackStackEntryCount() == 0) {

                                    fragmentAccountB.getFrameLayoutSettingsAccount().setVisibility(View.GONE);
                                    fragmentAccountB.updateProfileDetails();
                                    changeToolbarText("MY ACCOUNTS");
                                    showSettings();
                                }
                            }
                        }

                    } else if (selectedPageIndex == 2) {

                        FragmentPunchCard fragmentPunchCard = ((FragmentPunchCard) tabSelectedFragment);
                        FragmentSettings fragmentSettings = fragmentPunchCard.getFragmentSettings();
                        FragmentManager fragmentManager = fragmentSettings.getChildFragmentManager();

                        if (fm.getBackStackEntryCount() > 0) {
                            fm.popBackStack();
                            showSettings();
                            hideBackButton();

                        } else {

                            if (fragmentManager.getBackStackEntryCount() > 0) {
                                fragmentManager.popBackStack();
                                showBackButton();
                                hideSettings();

                            } else {

                                if (fragmentManager.getBackStackEntryCount() == 0) {

                                    fragmentPunchCard.getFrameLayoutSettingsPunchCard().setVisibility(View.GONE);
                                    changeToolbarText("EARN STAMPS");
                                    showSettings();
                                }
                            }
                        }
                    }
                }

                break;
            case R.id.img_toolbar_invite:

                // Always goes to the account page, because inviteCallback is set only from page 0.
                inviteCallback.showInvite();
                break;
            case R.id.img_toolbar_settings:

                activityCallback.onSettingsClick();
                break;
            case R.id.img_toolbar_qr:

                if (activityCallback != null) {
                    activityCallback.onQRMenuClick(0, "");
                }
                break;
            case R.id.img_toolbar_events:
                // The overlay shows whatever pager content it was last given; onItemClick hides it
                // again.
                relEventsMain.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void showProgress() {
        // Each call creates a new dialog and overwrites pDialog, so hideProgress dismisses only
        // the most recent one.
        pDialog = new DialogProgress(this, "Please wait");
        pDialog.show();
    }

    @Override
    public void hideProgress() {
        if (pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(Object object) {

        if (object instanceof MerchantDesign) {

            MerchantDesign merchantDesign = ((MerchantDesign) object);
            utils.getImageFromURL(imgToolbarAppIcon, merchantDesign.getMerchant().getLogoURL());

        }

        if (object instanceof Object[]) {

            // The array layout is fixed by position: [0] Card, [1] List of CardRewards, and [2] to
            // [5] MessageEvents wrapping lists of Transactions, Events, EventInfo and UnlockDeals.
            // It must have at least six slots.
            Object[] results = (Object[]) object;

            if (results[0] != null && results[0] instanceof Card) {
                Card card = (Card) results[0];
                application.setCard(card);

                EventBus.getDefault().post(new MessageEvent(card));
            }


            if (results[1] != null && results[1] instanceof List) {//List<CardRewards>

                List<CardRewards> cardRewards = ((List<CardRewards>) results[1]);

                // An empty rewards list is stored as null, but the empty list is still posted, so
                // subscribers see zero rewards while the store holds nothing.
                if (cardRewards.size() == 0) {
                    application.setCardRewards(null);

                } else {
                    application.setCardRewards(cardRewards);
                }

                EventBus.getDefault().post(new MessageEvent(cardRewards, CardRewards.class));
                Log.i("--1", String.valueOf(cardRewards.size()));

            }

            if (results[2] != null) {

                MessageEvent messageEvent = (MessageEvent) results[2];
                List<Object> list = (List<Object>) messageEvent.message;

                // An empty list fails this check, so an empty transactions reply leaves the stored
                // list and the subscribers unchanged. The same holds for the events, line-up and
                // booth slots below.
                if (list.size() > 0 && list.get(0) instanceof Transactions) {
                    List<Transactions> transactions = (List<Transactions>) messageEvent.message;
                    EventBus.getDefault().post(new MessageEvent(transactions, Transactions.class));

                    application.setTransactions(transactions);

                }
            }

            if (results[3] != null) {


                MessageEvent messageEvent = (MessageEvent) results[3];
                List<Object> list = (List<Object>) messageEvent.message;

                if (list.size() > 0 && list.get(0) instanceof Events) {
                    List<Events> events = (List<Events>) messageEvent.message;
                    EventBus.getDefault().post(new MessageEvent(events, Events.class));

                    application.setEvents(events);

                }
            }

            if (results[4] != null) {


                MessageEvent messageEvent = (MessageEvent) results[4];
                List<Object> list = (List<Object>) messageEvent.message;

                if (list.size() > 0 && list.get(0) instanceof EventInfo) {
                    List<EventInfo> eventInfos = (List<EventInfo>) messageEvent.message;
                    EventBus.getDefault().post(new MessageEvent(eventInfos, EventInfo.class));

                    application.setLineup(eventInfos);

                }
            }

            if (results[5] != null) {


                MessageEvent messageEvent = (MessageEvent) results[5];
                List<Object> list = (List<Object>) messageEvent.message;

                if (list.size() > 0 && list.get(0) instanceof UnlockDeals) {
                    List<UnlockDeals> sponsors = (List<UnlockDeals>) messageEvent.message;
                    EventBus.getDefault().post(new MessageEvent(sponsors, UnlockDeals.class));

                    application.setBooth(sponsors);

                }
            }
        }

        if (object instanceof Card) {


            Card card = (Card) object;
            application.setCard(card);

            EventBus.getDefault().post(new MessageEvent(card));
        }

        if (object instanceof List) {

            // Bare lists count only when non-empty and holding Branches; any other list is
            // ignored.
            if (!((List<?>) object).isEmpty() && ((List<?>) object).get(0) instanceof Branches) {

                List<Branches> branchList = (List<Branches>) object;

                EventBus.getDefault().post(new MessageEvent(branchList));

                application.setBranchList(branchList);

            }
        }

        if (object instanceof MessageEvent) {

            MessageEvent messageEvent = (MessageEvent) object;

            // Wrapped lists are routed by their list_class tag, and the same MessageEvent object
            // is reposted.
            if (messageEvent.list_class == Transactions.class) {


                List<Transactions> transactions = (List<Transactions>) messageEvent.message;
                application.setTransactions(transactions);
                EventBus.getDefault().post(messageEvent);
            }

            if (messageEvent.list_class == Branches.class) {

                List<Branches> branchesList = (List<Branches>) messageEvent.message;

                application.setBranchList(branchesList);

                EventBus.getDefault().post(messageEvent);

            }
        }

        if (object instanceof String) {

            // A bare String is taken as the points balance: it is saved to preferences and posted.
            sharedPreferencesUtil.setPoints(object.toString());
            EventBus.getDefault().post(new MessageEvent(object));
        }

    }

    @Override
    public void showDialog(String errorMessage) {

        // A pending refresh is settled here. fromCode(getCode()) maps the enum back to itself, for
        // example REFRESH_PUNCHCARD has code 2 and maps back to REFRESH_PUNCHCARD. The transaction
        // marker is cleared only when a page callback exists to receive the error; the punch-card
        // marker is always cleared.
        if (refreshFragment != null) {

            switch (RefreshFragment.fromCode(refreshFragment.getCode())) {

                case REFRESH_TRANSACTION:
                    if (activityCallback != null) {
                        activityCallback.onRefreshedError();
                        refreshFragment = null;
                    }
                    break;

                case REFRESH_PUNCHCARD:

                    String merchantTitle = getResources().getString(R.string.label_punch_card);

                    // The title is stored for later, but the toolbar changes only when the
                    // punch-card page is on screen.
                    if (selectedPageIndex == 2) {

                        changeToolbarText(merchantTitle);

                    }
                    sharedPreferencesUtil.setAppTitle(merchantTitle);

                    if (activityCallback != null) {
                        activityCallback.onRefreshedError();
                    }
                    refreshFragment = null;
                    break;

            }
        }

        // Every call, for an error or a notice, posts a MessageEvent with a null payload before
        // the dialog opens.
        EventBus.getDefault().post(new MessageEvent(null));
        new DialogOneButton(this, errorMessage).show();
    }

    @Override
    public void updateView() {

    }

    @Override
    public void onPunchCardRefresh() {
        // The marker is set before the request so that a failure reaching showDialog can be routed
        // to the punch-card page.
        refreshFragment = RefreshFragment.REFRESH_PUNCHCARD;

        presenter.getCard(getApplicationContext(), sharedPreferencesUtil.getUserProfile().getUserID());

    }

    @Override
    public void onAccountRefresh() {
        // No marker is set here, so a failure only shows the dialog.
        presenter.getCardAndCardRewards(getApplicationContext(), sharedPreferencesUtil.getUserProfile().getUserID());

    }

    @Override
    public void onTransactionRefresh() {
        refreshFragment = RefreshFragment.REFRESH_TRANSACTION;
        presenter.getTransactions(getApplicationContext(), sharedPreferencesUtil.getUserProfile().getUserID());
    }

    @Override
    public void scanQRSuccess(String qrValue, ScanQRCallback.Transaction transaction) {

        String dialogMessage;
        switch (transaction) {

            case REDEEM:
                dialogMessage = "You have successfully claim this reward";
                break;

            default:
                dialogMessage = "Congratulations, You have successfully earned a stamp!";
                break;

        }
        presenter.getPoints(getApplicationContext(), sharedPreferencesUtil.getUserProfile().getUserID());
        presenter.getCard(getApplicationContext(), sharedPreferencesUtil.getUserProfile().getUserID());

        showDialog(dialogMessage);
    }

    @Override
    public void onBranchRefresh() {
        presenter.getBranches(getApplicationContext());
    }

    private void showSnackBar(String message) {
        // Attached to the window's decor view rather than a layout inside the screen. The font is
        // loaded from assets on every call, and the bar takes the merchant's default color.
        Snackbar snackbar = Snackbar.make(getWindow().getDecorView(), message, Snackbar.LENGTH_LONG);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
        TextView textView = (TextView) layout.findViewById(R.id.snackbar_text);
        Typeface font = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/open_sans/open-sans.regular.ttf");
        textView.setTypeface(font);
        layout.setBackgroundColor(application.getDefaultColor());
        snackbar.show();

    }

    /**
     * Returns true only if every permission is already granted. Otherwise it stops at the first
     * denied one and requests the whole array under requestCode, then returns false. The caller
     * then does nothing, and onRequestPermissionsResult calls fromGallery or fromCamera again on a
     * grant.
     */
    public Boolean checkPermission(String[] permissions, int requestCode) {

        Boolean permitted = true;

        for (String permission : permissions) {

            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permitted = false;
                // The rationale snackbar shows only when the system reports an earlier refusal.
                // For a request code other than the two known ones, the message stays null.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    String message = null;
                    if (requestCode == CAMERA_REQUEST_CODE) {
                        message = "This permission allows us to use your camera. Please allow in app settings.";
                    } else if (requestCode == GALLERY_REQUEST_CODE) {
                        message = "This permission allows us to access your gallery. Please allow in app settings.";
                    }
                    showSnackBar(message);
                }
                break;
            }
        }

        if (!permitted) {
            // The whole array is requested again, including entries already granted.
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
        return permitted;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects register for a class without a @Subscribe method, so onMessageEvent has
        // to stay. Registration is limited to the visible span from onStart to onStop.
        EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    // Called on the main thread when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Log.i("onMessageEvent 2", "message received!");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case GALLERY_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Re-enters the picker flow, which runs checkPermission again, so a partial
                    // grant leads to another request rather than a launch.
                    fromGallery();
                }
            }
            break;
            case CAMERA_REQUEST_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fromCamera();
                }
            }
        }
    }

    /**
     * Codes identify the refresh that is waiting for a reply. fromCode throws for an unknown code,
     * for example 3.
     */
    public enum RefreshFragment {

        REFRESH_NULL(0),
        REFRESH_TRANSACTION(1),
        REFRESH_PUNCHCARD(2);

        private int code;

        RefreshFragment(int value) {
            this.code = value;
        }

        public int getCode() {
            return code;
        }

        public static RefreshFragment fromCode(int refreshCode) {
            for (RefreshFragment fragment : RefreshFragment.values()) {
                if (fragment.getCode() == refreshCode) return fragment;
            }
            throw new IllegalArgumentException("Code not found!");
        }

    }


    /**
     * Keeps fragments and titles in two lists at matching indexes. getItem returns the instance
     * from the list, and FragmentPagerAdapter tags each attached page by position, which the
     * lookups in onPageSelected rely on.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    protected void onDestroy() {
        // Lets the presenter release its work before the screen goes away; the check covers the
        // case where init never created it.
        if (presenter != null) {
            presenter.onDestroy();
        }
        // A closed screen no longer takes pushes: they are kept for the next start.
        if (MyFirebaseMessagingService.pushNotifReceivedListener == this) {
            MyFirebaseMessagingService.pushNotifReceivedListener = null;
        }
        super.onDestroy();
    }
}
