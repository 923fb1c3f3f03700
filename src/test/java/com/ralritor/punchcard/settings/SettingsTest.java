package com.ralritor.punchcard.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.ralritor.punchcard.AppRun;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.dialogs.DialogProgress;
import com.ralritor.punchcard.gcm.MyFirebaseMessagingService;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16-18 and 20: settings, edit profile, verify email and push, each after a login through the UI. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    private static final String MOBILE = "09171234567";
    private static final String EMAIL = "ana@example.com";

    private ApiServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        // A customer who has registered, verified the mobile number and answered the survey.
        Object user = RestClient.getClient().register("Ana Cruz", EMAIL, MOBILE, "1234", "", "", "", "", "")
                .toBlocking().first().getData();
        String id = new Gson().toJsonTree(user).getAsJsonObject().get("id").getAsString();
        RestClient.getClient().confirmMobileNumber(id, server.lastCode(MOBILE)).toBlocking().first();
        RestClient.getClient().postSurvey(id, "[{\"question_id\":1,\"answer_text\":\"Foodie\"}]").toBlocking().first();
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        server.stop();
    }

    /** Logs in through the splash and login screens and starts the MainActivity that the login opens. */
    private MainActivity logIn() throws Exception {
        Activity login = AppRun.launch();
        login.findViewById(R.id.btn_log_in).performClick();
        AppRun.idle();
        ((EditText) login.findViewById(R.id.et_mobile_number)).setText(MOBILE.substring(1));
        ((EditText) login.findViewById(R.id.et_mpin)).setText("1234");
        login.findViewById(R.id.btn_log_in).performClick();
        AppRun.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The start loads the card, rewards, transactions and posts behind a progress dialog.
        AppRun.waitFor(() -> !(AppRun.dialog() instanceof DialogProgress) || !AppRun.dialog().isShowing());
        return main.get();
    }

    private static String toolbar(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_toolbar_text)).getText().toString();
    }

    private static void back(Activity activity) {
        activity.findViewById(R.id.img_toolbar_back).performClick();
        AppRun.idle();
    }

    private static void closeDialog() {
        AppRun.dialog().findViewById(R.id.btn_1).performClick();
        AppRun.idle();
    }

    private static SharedPreferencesUtil prefs() {
        return new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
    }

    @Test
    public void settingsOpensEachScreenAndBackStepsOutToTheAccountTab() throws Exception {
        MainActivity activity = logIn();
        activity.findViewById(R.id.text_view_my_account_settings).performClick();
        AppRun.idle();
        assertTrue(activity.findViewById(R.id.tv_edit_profile).isShown());
        assertTrue(activity.findViewById(R.id.tv_verify_email).isShown());
        assertEquals("SETTINGS", toolbar(activity));

        activity.findViewById(R.id.tv_edit_profile).performClick();
        AppRun.idle();
        assertEquals("EDIT PROFILE", toolbar(activity));
        assertEquals("Ana Cruz", ((EditText) activity.findViewById(R.id.et_fullname)).getText().toString());
        assertFalse(activity.findViewById(R.id.tv_verify_email).isShown());

        back(activity);
        assertEquals("SETTINGS", toolbar(activity));
        assertTrue(activity.findViewById(R.id.tv_verify_email).isShown());
        activity.findViewById(R.id.tv_verify_email).performClick();
        AppRun.idle();
        assertEquals("VERIFY EMAIL ADDRESS", toolbar(activity));
        assertEquals(EMAIL, ((TextView) activity.findViewById(R.id.et_email)).getText().toString());

        back(activity);
        assertTrue(activity.findViewById(R.id.tv_edit_profile).isShown());
        back(activity);
        assertFalse(activity.findViewById(R.id.frame_layout_settings_account).isShown());
        assertEquals("MY ACCOUNTS", toolbar(activity));
        assertTrue(activity.findViewById(R.id.text_view_my_account_settings).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.img_toolbar_back).getVisibility());
    }

    private void confirmPin(MainActivity activity, String pin) {
        activity.findViewById(R.id.btn_save).performClick();
        AppRun.idle();
        ((EditText) AppRun.dialog().findViewById(R.id.et_mpin)).setText(pin);
        AppRun.dialog().findViewById(R.id.btn_2).performClick();
    }

    @Test
    public void editProfileSavesAfterThePinIsConfirmedAndTheAccountTabShowsIt() throws Exception {
        MainActivity activity = logIn();
        activity.findViewById(R.id.text_view_my_account_settings).performClick();
        AppRun.idle();
        activity.findViewById(R.id.tv_edit_profile).performClick();
        AppRun.idle();

        ((EditText) activity.findViewById(R.id.et_fullname)).setText("");
        activity.findViewById(R.id.btn_save).performClick();
        AppRun.idle();
        assertNotNull(((EditText) activity.findViewById(R.id.et_fullname)).getError());

        ((EditText) activity.findViewById(R.id.et_fullname)).setText("Ana Reyes");
        activity.findViewById(R.id.tv_gender).performClick();
        AppRun.idle();
        AppRun.dialog().findViewById(R.id.rbt_female).performClick();
        AppRun.dialog().findViewById(R.id.btn_2).performClick();
        AppRun.idle();
        String female = activity.getString(R.string.label_female);
        assertEquals(female, ((TextView) activity.findViewById(R.id.tv_gender)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_birthdate)).setText("1990-05-17");

        confirmPin(activity, "9999");
        assertTrue(AppRun.waitForDialogText().contains("PIN does not match."));
        closeDialog();
        assertEquals("Ana Cruz", prefs().getUserProfile().getFullName());

        confirmPin(activity, "1234");
        assertTrue(AppRun.waitForDialogText().contains(activity.getString(R.string.message_profile_updated)));
        closeDialog();
        assertTrue(activity.findViewById(R.id.tv_verify_email).isShown());
        assertEquals("Ana Reyes", prefs().getUserProfile().getFullName());
        assertEquals(female, prefs().getUserProfile().getGender());
        assertEquals("1990-05-17", prefs().getUserProfile().getBirthDate());
        String saved = RestClient.getClient().customerLogin(MOBILE, "1234").toBlocking().first().getData().toString();
        assertTrue(saved, saved.contains("name=Ana Reyes") && saved.contains("birthdate=1990-05-17"));

        back(activity);
        assertEquals("Ana Reyes", ((TextView) activity.findViewById(R.id.tv_user_full_name)).getText().toString());
    }

    @Test
    public void aPickedPhotoIsUploadedAndShownOnTheAccountTab() throws Exception {
        MainActivity activity = logIn();
        activity.findViewById(R.id.text_view_my_account_settings).performClick();
        AppRun.idle();
        activity.findViewById(R.id.tv_edit_profile).performClick();
        AppRun.idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btn_gallery).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());

        // A cancelled pick changes nothing.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        AppRun.idle();
        assertEquals("", prefs().getAvatar());

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap picked = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        AppRun.waitFor(() -> !prefs().getAvatar().isEmpty());
        String saved = RestClient.getClient().customerLogin(MOBILE, "1234").toBlocking().first().getData().toString();
        assertTrue(saved.contains("photo_base64=" + prefs().getAvatar()));

        back(activity);
        back(activity);
        AppRun.waitFor(() -> {
            Drawable shown = ((android.widget.ImageView) activity.findViewById(R.id.img_profile_picture)).getDrawable();
            int pixel = shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap().getPixel(4, 4) : 0;
            return Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60;
        });
    }

    @Test
    public void verifyEmailSendsACodeAndConfirmsIt() throws Exception {
        MainActivity activity = logIn();
        activity.findViewById(R.id.text_view_my_account_settings).performClick();
        AppRun.idle();
        activity.findViewById(R.id.tv_verify_email).performClick();
        AppRun.idle();

        activity.findViewById(R.id.btn_resend_code).performClick();
        AppRun.waitFor(() -> server.lastCode(EMAIL) != null);
        String code = server.lastCode(EMAIL);
        String wrong = code.equals("0000") ? "1111" : "0000";

        int[] boxes = {R.id.et_code_1, R.id.et_code_2, R.id.et_code_3, R.id.et_code_4};
        for (int i = 0; i < 4; i++) {
            ((EditText) activity.findViewById(boxes[i])).setText(wrong.substring(i, i + 1));
        }
        activity.findViewById(R.id.btn_continue).performClick();
        assertTrue(AppRun.waitForDialogText().contains("Invalid verification code."));
        closeDialog();
        assertFalse(prefs().getUserProfile().getEmailVerified());

        for (int i = 0; i < 4; i++) {
            ((EditText) activity.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        activity.findViewById(R.id.btn_continue).performClick();
        assertTrue(AppRun.waitForDialogText().contains("You have successfully verified your email!"));
        closeDialog();
        assertTrue(prefs().getUserProfile().getEmailVerified());
        assertTrue(activity.findViewById(R.id.tv_verify_email).isShown());
        assertEquals("SETTINGS", toolbar(activity));

        // A second request is refused: the address is verified already.
        activity.findViewById(R.id.tv_verify_email).performClick();
        AppRun.idle();
        activity.findViewById(R.id.btn_resend_code).performClick();
        assertTrue(AppRun.waitForDialogText().contains("Email address is already verified."));
    }

    @Test
    public void aPushIsShownByTheRunningMainScreenOrKeptForTheNextStart() throws Exception {
        MainActivity activity = logIn();
        // The start registered this device with the customer.
        AppRun.waitFor(() -> server.device("1") != null);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.device("1").get("device_token").getAsString());
        assertEquals("android", server.device("1").get("platform").getAsString());

        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Collections.emptyMap(), "Punch card", "Double stamps today!"));
        assertTrue(AppRun.waitForDialogText().contains("Double stamps today!"));
        closeDialog();

        main.pause().stop().destroy();
        main = null;
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("message", "Your reward is ready."), null, null));
        assertEquals("Your reward is ready.", ((MyApplication) RuntimeEnvironment.getApplication()).getNotificationMessage());

        main = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(AppRun.waitForDialogText().contains("Your reward is ready."));
        assertEquals("", ((MyApplication) RuntimeEnvironment.getApplication()).getNotificationMessage());
    }
}
