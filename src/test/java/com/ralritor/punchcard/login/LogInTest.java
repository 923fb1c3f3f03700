/*
 * Drives the login screen and its Forgot PIN link through the UI against the local API server,
 * using helpers inherited from AppRun. Each test registers a customer with customer() first. As
 * the assertions show, its two flags choose the screen that follows a correct PIN: the OTP screen,
 * the survey or the main screen. Field checks are read from each EditText's error and server
 * replies from message(), and waitFor() holds the test until background work has changed the
 * screen.
 */
package com.ralritor.punchcard.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.TextView;

import com.ralritor.punchcard.AppRun;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.login.verify_account.VerifyFragment;
import com.ralritor.punchcard.main.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: log in from the splash, and Forgot PIN. */
public class LogInTest extends AppRun {

    @Test
    public void logInChecksTheFieldsAndShowsTheServersError() throws Exception {
        // With both fields empty, only the mobile number's error is checked here, because the
        // PIN's required error is checked next with a number present.
        Activity activity = logIn("", "");
        String required = activity.getString(R.string.error_message_required_field);
        assertEquals(required, ((EditText) activity.findViewById(R.id.et_mobile_number)).getError().toString());

        type(activity, R.id.et_mobile_number, "9171234567");
        click(activity, R.id.btn_log_in);
        assertEquals(required, ((EditText) activity.findViewById(R.id.et_mpin)).getError().toString());

        // Six digits, 917123, fail the format check that the ten-digit 9171234567 passes.
        logIn(activity, "917123", "1234");
        assertEquals(activity.getString(R.string.error_message_invalid_mobile_number),
                ((EditText) activity.findViewById(R.id.et_mobile_number)).getError().toString());

        // The customer is registered as 09171234567 while the field takes the number without its
        // leading 0, and a wrong PIN then gets the server's own message.
        customer("09171234567", true, true);
        logIn(activity, "9171234567", "9999");
        assertEquals("Invalid mobile number or PIN.", message());
    }

    @Test
    public void logInOpensTheOtpScreenTheSurveyOrTheMainScreen() throws Exception {
        // With flags false, false, login leads to the VerifyFragment in rel_fragment, and its
        // first text names the full number with the leading 0.
        customer("09170000001", false, false);
        Activity activity = logIn("9170000001", "1234");
        waitFor(() -> activity.findViewById(R.id.et_code) != null);
        assertTrue(((LoginActivity) activity).getSupportFragmentManager().findFragmentById(R.id.rel_fragment) instanceof VerifyFragment);
        assertTrue(texts(activity.findViewById(R.id.rel_fragment)).get(0).contains("09170000001"));

        // Flags true, false lead to the first survey question, and flags true, true lead to the
        // main screen.
        customer("09170000002", true, false);
        Activity survey = logIn("9170000002", "1234");
        waitFor(() -> ((TextView) survey.findViewById(R.id.tv_question)).getText().length() > 0);
        assertEquals("Where would you spend a free weekend?", ((TextView) survey.findViewById(R.id.tv_question)).getText().toString());

        customer("09170000003", true, true);
        Activity main = logIn("9170000003", "1234");
        // Opening the main screen finishes the login activity, so the wait ends there. The ID 3
        // matches this being the third customer registered in the test.
        waitFor(main::isFinishing);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", prefs().getUserProfile().getUserID());
    }

    @Test
    public void leavingTheLogInScreenBeforeItsBackgroundArrives() throws Exception {
        // The background comes from the local server, so its request is still pending when back is
        // pressed, and idle() runs what was queued after the fragment is gone.
        prefs().saveBackgroundURL(server.url() + "img/e3f2fd.png");
        LoginActivity activity = (LoginActivity) launch();
        activity.findViewById(R.id.btn_log_in).performClick();
        // Runs the queued transaction now, so that the login fragment is attached before
        // onBackPressed removes it.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        idle();
        // The sign-up screen asks for the same image and shows it when it arrives.
        click(activity, R.id.btn_sign_up);
        waitFor(() -> activity.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void forgotPinChecksTheNumberAndShowsTheServersMessage() throws Exception {
        // Each tap on Forgot PIN checks the mobile field: first empty, then too short, then
        // unknown to the server, then known, which gets a reply naming the number with its leading
        // 0.
        Activity activity = launch();
        click(activity, R.id.btn_log_in);
        click(activity, R.id.tv_forgot_pin);
        assertEquals(activity.getString(R.string.message_empty_mobile_number), message());

        type(activity, R.id.et_mobile_number, "917123");
        click(activity, R.id.tv_forgot_pin);
        assertEquals(activity.getString(R.string.error_message_invalid_mobile_number), message());

        type(activity, R.id.et_mobile_number, "9179999999");
        click(activity, R.id.tv_forgot_pin);
        assertEquals("No customer has this mobile number.", message());

        customer("09171234567", true, true);
        type(activity, R.id.et_mobile_number, "9171234567");
        click(activity, R.id.tv_forgot_pin);
        assertEquals("Your new PIN has been sent to 09171234567.", message());
    }
}
