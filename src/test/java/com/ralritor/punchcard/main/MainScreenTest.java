package com.ralritor.punchcard.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralritor.punchcard.AppRun;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.ApiInterface;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.login.LoginActivity;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.stub.ApiServer;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen after a login through the UI, against the API stand-in (jobs 8, 9, 11 and 19). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    static final String MOBILE = "09171234567";
    static final String PIN = "1234";
    static final String ID = "1";

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Registers a customer on the stand-in, verifies the number and answers the survey. */
    static ApiInterface register(ApiServer server, String personality) {
        ApiInterface api = RestClient.getClient();
        api.register("Ana Cruz", "ana@example.com", MOBILE, PIN, "", "", "", "", "").toBlocking().first();
        api.confirmMobileNumber(ID, server.lastCode(MOBILE)).toBlocking().first();
        api.postSurvey(ID, "[{\"answer_text\":\"" + personality + "\"}]").toBlocking().first();
        return api;
    }

    /** Logs in through the splash and login screens; returns the MainActivity that the login starts, filled. */
    static MainActivity logIn() throws Exception {
        FragmentActivity login = (FragmentActivity) AppRun.launch();
        login.findViewById(R.id.btn_log_in).performClick();
        AppRun.idle();
        View form = login.getSupportFragmentManager().findFragmentById(R.id.rel_fragment).getView();
        ((EditText) form.findViewById(R.id.et_mobile_number)).setText(MOBILE.substring(1));
        ((EditText) form.findViewById(R.id.et_mpin)).setText(PIN);
        form.findViewById(R.id.btn_log_in).performClick();
        Intent next = waitForStart(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        AppRun.waitFor(() -> application.getBooth() != null && application.getCard() != null
                && application.getLineup() != null
                && ((TextView) page(main, 0).getView().findViewById(R.id.tv_points)).getText().length() > 0);
        return main;
    }

    static Intent waitForStart(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static List<String> texts(Activity activity) {
        return AppRun.texts(activity.getWindow().getDecorView());
    }

    static Fragment page(MainActivity main, int position) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    static String toolbar(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_toolbar_text)).getText().toString();
    }

    /** Pulls to refresh: calls the listener that the view has registered, as the gesture does. */
    static void pull(View root, int id) throws Exception {
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener listener = (SwipeRefreshLayout.OnRefreshListener) field.get(root.findViewById(id));
        assertNotNull("no refresh listener", listener);
        listener.onRefresh();
    }

    /** Taps the row at the position with a down and an up, as a finger does. */
    static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle();
    }

    /** Waits for a shown dialog with the text (the scanner's camera, absent here, may show its own). */
    static Dialog waitForDialog(String text) throws Exception {
        Dialog[] found = new Dialog[1];
        AppRun.waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && AppRun.texts(dialog.getWindow().getDecorView()).contains(text)) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the button of the shown dialog with the text. */
    static void answer(Dialog dialog, String button) {
        withText(dialog.getWindow().getDecorView(), button).performClick();
        AppRun.idle();
    }

    /** The shown view under root whose text is the given one. */
    static View withText(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void opensOnFourTabsFilledFromTheServer() throws Exception {
        register(server, "Foodie");
        MainActivity main = logIn();
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();

        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        String[] labels = {"Account", "Line Up", "Punch Card", "Booth"};
        for (int i = 0; i < 4; i++) {
            TextView tab = (TextView) tabs.getTabAt(i).getCustomView();
            assertEquals(labels[i], tab.getText().toString());
            assertNotNull(tab.getCompoundDrawables()[1]);
        }
        // The promo name goes to the punch card page's title, not over the account tab's.
        assertEquals("MY ACCOUNTS", toolbar(main));
        assertEquals("Collect and Win", application.getCard().getPromo().getName());
        assertEquals(2, application.getEvents().size());
        assertEquals("Main Stage", application.getLineup().get(0).getTitle());
        // Only the deals of the customer's survey personality.
        assertEquals(2, application.getBooth().size());
        assertEquals("Dessert Deal", application.getBooth().get(0).getTitle());
        assertEquals("Coffee Deal", application.getBooth().get(1).getTitle());
    }

    @Test
    public void accountShowsTheProfileAndRefreshesTheBalance() throws Exception {
        ApiInterface api = register(server, "Foodie");
        MainActivity main = logIn();
        View account = page(main, 0).getView();
        List<String> shown = AppRun.texts(account);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Ana Cruz", "ID: PC000001", "+63 917 123 4567", "0")));
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.startsWith("Since: ") && s.length() > 20));

        api.earnStamps(ID, "BRANCH-QC-0002").toBlocking().first();
        pull(account, R.id.swipe_refresh_account);
        TextView points = account.findViewById(R.id.tv_points);
        AppRun.waitFor(() -> "1".equals(points.getText().toString()));
    }

    @Test
    public void transactionsShowEarnedRedeemedAndVoidedRows() throws Exception {
        ApiInterface api = register(server, "Foodie");
        MainActivity main = logIn();
        View account = page(main, 0).getView();

        // A new customer has none: the empty text, not a crash.
        account.findViewById(R.id.text_view_my_account_transaction).performClick();
        AppRun.idle();
        assertEquals("TRANSACTIONS", toolbar(main));
        assertTrue(account.findViewById(R.id.tv_no_transactions).isShown());

        for (int i = 0; i < 5; i++) {
            api.earnStamps(ID, "BRANCH-MAKATI-0001").toBlocking().first();
        }
        api.scanRedeemItems(ID, "BRANCH-PASIG-0003", "redeem", "cat-1").toBlocking().first();
        server.voidTransaction(ID, 0);
        pull(account, R.id.sr_transactions);
        AppRun.waitFor(() -> account.findViewById(R.id.rv_transactions).isShown());
        List<String> rows = AppRun.texts(account.findViewById(R.id.rv_transactions));
        assertTrue(rows.toString(), rows.contains("System voided this erroneous transaction (0.0 Php)"));
        assertTrue(rows.toString(), rows.contains("Congratulations! You've earned 1 Stamp(s) at Makati"));
        RecyclerView list = account.findViewById(R.id.rv_transactions);
        assertEquals(6, list.getAdapter().getItemCount());
        list.scrollToPosition(5);
        AppRun.idle();
        rows = AppRun.texts(list);
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("You have successfully redeemed this reward:", "Tumbler")));
    }

    @Test
    public void logOutAsksFirstThenReturnsToLogin() throws Exception {
        register(server, "Foodie");
        MainActivity main = logIn();
        page(main, 0).getView().findViewById(R.id.text_view_my_account_logout).performClick();
        answer(waitForDialog("Are you sure you want to log out?"), "No");
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        page(main, 0).getView().findViewById(R.id.text_view_my_account_logout).performClick();
        answer(waitForDialog("Are you sure you want to log out?"), "Yes");
        assertEquals(LoginActivity.class.getName(), waitForStart(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertEquals("", new SharedPreferencesUtil(main).getUserProfile().getUserID());
    }
}
