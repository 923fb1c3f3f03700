/*
 * Exercises the Settings section inside MainActivity, which is reached by logging in through the
 * UI and tapping the account settings entry, and also covers push handling. Screen changes are
 * checked through the toolbar title and through which views are shown. Saved data is checked both
 * in the local profile from SharedPreferencesUtil and in the profile that the server returns on a
 * fresh login. Profile edits are saved only after a PIN dialog accepts the PIN. The photo test
 * feeds picker and camera results back to the activity, the email test reads the code that the
 * server issued, and the push test covers a running main screen and a destroyed one.
 */
package com.ralritor.punchcard.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.ralritor.punchcard.AppRun;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.gcm.MyFirebaseMessagingService;
import com.ralritor.punchcard.main.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 16-18 and 20: settings, edit profile, verify email and push, each after a login through the UI. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends AppRun {

    /**
     * Matches the email that customer() registers, the mobile plus a domain, so the verify screen
     * and server.lastCode use the same address.
     */
    private static final String EMAIL = MOBILE + "@example.com";

    /**
     * Runs before each test so that login lands on MainActivity with no sign-up or survey steps.
     */
    @Before
    public void setUp() {
        // A customer who has registered, verified the mobile number and answered the survey.
        customer(MOBILE, true, true);
    }

    /**
     * Destroys the MainActivity that logInToMain() built. The push test destroys it itself and
     * sets the controller to null, which this check then skips.
     */
    @After
    public void tearDown() {
        if (mainController != null) {
            mainController.pause().stop().destroy();
        }
    }

    /** Logs in and opens Settings from the account tab. */
    private MainActivity openSettings() throws Exception {
        // click() finds the settings entry through the activity, so the entry must be in the view
        // tree once login has finished.
        MainActivity activity = logInToMain();
        click(activity, R.id.text_view_my_account_settings);
        return activity;
    }

    /**
     * Uses the toolbar's back icon rather than the system back key; click() idles afterwards so
     * the screen change settles before the next check.
     */
    private static void back(Activity activity) {
        click(activity, R.id.img_toolbar_back);
    }

    @Test
    public void settingsOpensEachScreenAndBackStepsOutToTheAccountTab() throws Exception {
        MainActivity activity = openSettings();
        assertTrue(activity.findViewById(R.id.tv_edit_profile).isShown());
        assertTrue(activity.findViewById(R.id.tv_verify_email).isShown());
        assertEquals("SETTINGS", toolbar(activity));

        // Edit Profile replaces the Settings list: the name field is filled from the stored
        // profile, and the Settings entries are no longer shown.
        click(activity, R.id.tv_edit_profile);
        assertEquals("EDIT PROFILE", toolbar(activity));
        assertEquals("Ana Cruz", ((EditText) activity.findViewById(R.id.et_fullname)).getText().toString());
        assertFalse(activity.findViewById(R.id.tv_verify_email).isShown());

        // Back from a sub-screen returns to Settings. Back from Settings leaves the section for
        // the account tab, which hides the settings frame and sets the back icon to GONE.
        back(activity);
        assertEquals("SETTINGS", toolbar(activity));
        assertTrue(activity.findViewById(R.id.tv_verify_email).isShown());
        click(activity, R.id.tv_verify_email);
        assertEquals("VERIFY EMAIL ADDRESS", toolbar(activity));
        assertEquals(EMAIL, ((TextView) activity.findViewById(R.id.et_email)).getText().toString());

        back(activity);
        assertTrue(activity.findViewById(R.id.tv_edit_profile).isShown());
        back(activity);
        assertFalse(activity.findViewById(R.id.frame_layout_settings_account).isShown());
        assertEquals("MY ACCOUNTS", toolbar(activity));
        assertTrue(activity.findViewById(R.id.text_view_my_account_settings).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.img_toolbar_back).getVisibility());
        // The toolbar's settings icon is back and opens Settings again.
        assertTrue(activity.findViewById(R.id.img_toolbar_settings).isShown());
        // The toolbar's settings icon reopens the section from the account tab.
        click(activity, R.id.img_toolbar_settings);
        assertEquals("SETTINGS", toolbar(activity));
    }

    /**
     * Presses Save, types the PIN into the dialog and presses btn_2 to submit it. There is no idle
     * afterwards, so callers wait for the resulting message.
     */
    private void confirmPin(MainActivity activity, String pin) {
        click(activity, R.id.btn_save);
        ((EditText) dialog().findViewById(R.id.et_mpin)).setText(pin);
        dialog().findViewById(R.id.btn_2).performClick();
    }

    @Test
    public void editProfileSavesAfterThePinIsConfirmedAndTheAccountTabShowsIt() throws Exception {
        MainActivity activity = openSettings();
        click(activity, R.id.tv_edit_profile);

        ((EditText) activity.findViewById(R.id.et_fullname)).setText("");
        // An empty name must be stopped on the form with an error set on the name field.
        click(activity, R.id.btn_save);
        assertNotNull(((EditText) activity.findViewById(R.id.et_fullname)).getError());

        ((EditText) activity.findViewById(R.id.et_fullname)).setText("Ana Reyes");
        // Gender is picked in a dialog by choosing the female radio button and pressing btn_2. The
        // field then shows the localized label, and that same label is what gets stored.
        click(activity, R.id.tv_gender);
        dialog().findViewById(R.id.rbt_female).performClick();
        dialog().findViewById(R.id.btn_2).performClick();
        idle();
        String female = activity.getString(R.string.label_female);
        assertEquals(female, ((TextView) activity.findViewById(R.id.tv_gender)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_birthdate)).setText("1990-05-17");

        // A wrong PIN shows the mismatch message and leaves the stored name unchanged.
        confirmPin(activity, "9999");
        assertTrue(waitForDialogText().contains("PIN does not match."));
        closeDialog();
        assertEquals("Ana Cruz", prefs().getUserProfile().getFullName());

        // The right PIN saves the profile and returns to Settings. The local profile then holds
        // the new name, gender and birth date.
        confirmPin(activity, "1234");
        assertTrue(waitForDialogText().contains(activity.getString(R.string.message_profile_updated)));
        closeDialog();
        assertTrue(activity.findViewById(R.id.tv_verify_email).isShown());
        assertEquals("Ana Reyes", prefs().getUserProfile().getFullName());
        assertEquals(female, prefs().getUserProfile().getGender());
        assertEquals("1990-05-17", prefs().getUserProfile().getBirthDate());
        // savedProfile() logs in again and returns the response data as key=value text, so the
        // check looks for the name and birthdate in that form.
        String saved = savedProfile();
        assertTrue(saved, saved.contains("name=Ana Reyes") && saved.contains("birthdate=1990-05-17"));

        // Back on the account tab, the name text must show the edited name.
        back(activity);
        assertEquals("Ana Reyes", ((TextView) activity.findViewById(R.id.tv_user_full_name)).getText().toString());
    }

    @Test
    public void aPickedOrTakenPhotoIsUploadedAndShownOnTheAccountTab() throws Exception {
        MainActivity activity = openSettings();
        click(activity, R.id.tv_edit_profile);
        // Storage permission is granted first; the gallery button then starts a chooser for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btn_gallery).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());

        // A cancelled pick changes nothing.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        // A cancelled result must leave the stored avatar empty.
        idle();
        assertEquals("", prefs().getAvatar());

        // An 8x8 red PNG in the cache directory is returned as the picked file's uri. Once the
        // pick is processed, the stored avatar is non-empty and must equal the photo sent to the
        // server.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Bitmap picked = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> !prefs().getAvatar().isEmpty());
        assertTrue(savedProfile().contains("photo_base64=" + prefs().getAvatar()));

        // The camera app writes its shot through the FileProvider uri that it is handed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        // The camera intent must carry a content uri as EXTRA_OUTPUT. The test writes a blue JPEG
        // to that uri through the content resolver, as a camera app would.
        activity.findViewById(R.id.btn_camera).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        picked.eraseColor(Color.BLUE);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            picked.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The gallery avatar is kept so the wait below can see the camera shot replace it. The
        // camera result carries no data because the image is already at the output uri.
        String gallery = prefs().getAvatar();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        waitFor(() -> !prefs().getAvatar().equals(gallery));
        assertTrue(savedProfile().contains("photo_base64=" + prefs().getAvatar()));

        // Two backs lead from Edit Profile through Settings to the account tab. There the picture
        // at pixel (4,4) must become blue: above 200 in blue and below 60 in red and green, which
        // tolerates JPEG changing the exact values. A drawable that is not a BitmapDrawable counts
        // as pixel 0, so the wait continues.
        back(activity);
        back(activity);
        waitFor(() -> {
            Drawable shown = ((android.widget.ImageView) activity.findViewById(R.id.img_profile_picture)).getDrawable();
            int pixel = shown instanceof BitmapDrawable ? ((BitmapDrawable) shown).getBitmap().getPixel(4, 4) : 0;
            return Color.blue(pixel) > 200 && Color.red(pixel) < 60 && Color.green(pixel) < 60;
        });
    }

    /** Types the code into the four boxes, a digit each, and submits it. */
    private static void enterCode(Activity activity, String code) {
        // The code needs at least four characters. Each box gets one, so "1234" puts 1 to 4 into
        // boxes 1 to 4. Continue is pressed without idling, so callers wait for the reply.
        int[] boxes = {R.id.et_code_1, R.id.et_code_2, R.id.et_code_3, R.id.et_code_4};
        for (int i = 0; i < 4; i++) {
            ((EditText) activity.findViewById(boxes[i])).setText(code.substring(i, i + 1));
        }
        activity.findViewById(R.id.btn_continue).performClick();
    }

    @Test
    public void verifyEmailSendsACodeAndConfirmsIt() throws Exception {
        MainActivity activity = openSettings();
        click(activity, R.id.tv_verify_email);

        // Resend asks the server to issue a code for the email; the code arrives asynchronously,
        // so the test waits until the server has recorded one.
        activity.findViewById(R.id.btn_resend_code).performClick();
        waitFor(() -> server.lastCode(EMAIL) != null);
        String code = server.lastCode(EMAIL);
        // The wrong code always differs from the real one: it is 0000, or 1111 when the real code
        // is 0000.
        String wrong = code.equals("0000") ? "1111" : "0000";

        // The keyboard that the first box opened closes once the fourth digit is in.
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opening the keyboard on the first box lets the test check that filling the fourth box
        // hides it.
        keyboard.showSoftInput(activity.findViewById(R.id.et_code_1), 0);
        enterCode(activity, wrong);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        assertTrue(waitForDialogText().contains("Invalid verification code."));
        closeDialog();
        assertFalse(prefs().getUserProfile().getEmailVerified());

        // The right code marks the email as verified in the local profile and returns to Settings.
        enterCode(activity, code);
        assertTrue(waitForDialogText().contains("You have successfully verified your email!"));
        closeDialog();
        assertTrue(prefs().getUserProfile().getEmailVerified());
        assertTrue(activity.findViewById(R.id.tv_verify_email).isShown());
        assertEquals("SETTINGS", toolbar(activity));
    }

    @Test
    public void aPushIsShownByTheRunningMainScreenOrKeptForTheNextStart() throws Exception {
        // Logging in registers the device. The server's device record under "1" must hold the
        // Firebase token and the platform android.
        logInToMain();
        // The start registered this device with the customer.
        waitFor(() -> server.device("1") != null);
        assertEquals(FirebaseInstanceId.getInstance().getToken(), server.device("1").get("device_token").getAsString());
        assertEquals("android", server.device("1").get("platform").getAsString());

        // A message with a title and body, delivered while MainActivity runs, is shown at once in
        // a dialog.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Collections.emptyMap(), "Punch card", "Double stamps today!"));
        assertTrue(waitForDialogText().contains("Double stamps today!"));
        closeDialog();

        // Once MainActivity is destroyed, a data-only message is stored on the application instead
        // of shown. Setting the controller to null keeps tearDown from destroying it a second
        // time.
        mainController.pause().stop().destroy();
        mainController = null;
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("message", "Your reward is ready."), null, null));
        assertEquals("Your reward is ready.", ((MyApplication) RuntimeEnvironment.getApplication()).getNotificationMessage());

        // A newly started MainActivity shows the stored message in a dialog and clears it to an
        // empty string.
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(waitForDialogText().contains("Your reward is ready."));
        assertEquals("", ((MyApplication) RuntimeEnvironment.getApplication()).getNotificationMessage());
    }
}
