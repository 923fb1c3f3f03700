package com.ralritor.punchcard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.stub.ApiServer;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app as its user would: the API stand-in on a free port, the launcher from the manifest. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {

    protected static final String MOBILE = "09171234567";
    protected static final String PIN = "1234";

    protected ApiServer server;
    /** The MainActivity that logInToMain() started. */
    protected ActivityController<MainActivity> mainController;

    @Before
    public void setUpServer() throws Exception {
        server = startServer();
    }

    @After
    public void stopServer() {
        System.clearProperty("punchcard.api_server");
        server.stop();
    }

    public static ApiServer startServer() throws Exception {
        ApiServer server = ApiServer.start(0);
        System.setProperty("punchcard.api_server", server.url());
        return server;
    }

    /** Registers a customer on the stand-in (PIN 1234), then verifies the mobile and answers the survey as asked; returns the id. */
    protected String customer(String mobile, boolean verified, boolean surveyed, String personality) {
        String id = ((Map<?, ?>) RestClient.getClient().register("Ana Cruz", mobile + "@example.com",
                mobile, PIN, "", "", "", "", "").toBlocking().first().getData()).get("id").toString();
        if (verified) {
            RestClient.getClient().confirmMobileNumber(id, server.lastCode(mobile)).toBlocking().first();
        }
        if (surveyed) {
            RestClient.getClient().postSurvey(id, "[{\"question_id\":\"1\",\"answer_text\":\"" + personality + "\"}]")
                    .toBlocking().first();
        }
        return id;
    }

    protected String customer(String mobile, boolean verified, boolean surveyed) {
        return customer(mobile, verified, surveyed, "Foodie");
    }

    /** The profile that the server keeps for MOBILE, as text. */
    protected static String savedProfile() {
        return RestClient.getClient().customerLogin(MOBILE, PIN).toBlocking().first().getData().toString();
    }

    /** Opens the login form from the splash and submits it. */
    public static Activity logIn(String mobile, String pin) throws Exception {
        Activity activity = launch();
        click(activity, R.id.btn_log_in);
        return logIn(activity, mobile, pin);
    }

    /** Fills the shown login form and submits it. */
    public static Activity logIn(Activity activity, String mobile, String pin) {
        type(activity, R.id.et_mobile_number, mobile);
        type(activity, R.id.et_mpin, pin);
        click(activity, R.id.btn_log_in);
        return activity;
    }

    /** Logs MOBILE in through the splash and login screens; returns the MainActivity that the login starts, filled. */
    protected MainActivity logInToMain() throws Exception {
        Intent next = waitForStart(logIn(MOBILE.substring(1), PIN));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        mainController = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = mainController.get();
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        // The start loads the card, rewards, transactions and posts behind a progress dialog.
        waitFor(() -> application.getBooth() != null && application.getCard() != null
                && application.getLineup() != null
                && ((TextView) page(main, 0).getView().findViewById(R.id.tv_points)).getText().length() > 0
                && (!(dialog() instanceof DialogProgress) || !dialog().isShowing()));
        return main;
    }

    /** Starts the activity that the manifest names as the launcher. */
    public static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        Class<? extends Activity> launcher = Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (answers of the stand-in arrive on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle();
            if (condition.call()) {
                return;
            }
        }
        fail("timed out");
    }

    public static Intent waitForStart(Activity activity) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static SharedPreferencesUtil prefs() {
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
    }

    /** Waits for a dialog other than a progress dialog and returns the texts it shows. */
    public static String waitForDialogText() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).isEmpty()
                && !(ShadowDialog.getLatestDialog() instanceof DialogProgress));
        return String.join("\n", texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Closes the latest message dialog with its button. */
    public static void closeDialog() {
        dialog().findViewById(R.id.btn_1).performClick();
        idle();
    }

    /** Waits for the next message dialog, closes it and returns its text. */
    public static String message() throws Exception {
        waitForDialogText();
        String text = ((TextView) dialog().findViewById(R.id.tv_message)).getText().toString();
        closeDialog();
        return text;
    }

    /** Waits for a shown dialog with the text (the scanner's camera, absent here, may show its own). */
    public static Dialog waitForDialog(String text) throws Exception {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Clicks the button of the shown dialog with the text. */
    public static void answer(Dialog dialog, String button) {
        withText(dialog.getWindow().getDecorView(), button).performClick();
        idle();
    }

    /** The shown view under root whose text is the given one. */
    private static View withText(View root, String text) {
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

    /** The page of the main screen's tab at the position. */
    public static Fragment page(MainActivity main, int position) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position);
    }

    /** Swipes the main screen to the tab at the position and returns its page. */
    public static Fragment openPage(MainActivity main, int position) {
        main.<ViewPager>findViewById(R.id.viewPager).setCurrentItem(position);
        idle();
        return page(main, position);
    }

    public static String toolbar(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_toolbar_text)).getText().toString();
    }

    /** Pulls to refresh: calls the listener that the view has registered, as the gesture does. */
    public static void pull(View root, int id) throws Exception {
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        SwipeRefreshLayout.OnRefreshListener listener = (SwipeRefreshLayout.OnRefreshListener) field.get(root.findViewById(id));
        assertNotNull("no refresh listener", listener);
        listener.onRefresh();
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts of the shown TextViews (buttons included) under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (!view.isShown()) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Writes the activity's window as target/NAME.png (needs native graphics). */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("buildDirectory", "target"), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
