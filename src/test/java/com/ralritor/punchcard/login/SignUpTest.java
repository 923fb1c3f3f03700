/*
 * Drives the sign-up form through the UI. signUp() opens the form from the splash, and fill()
 * types all five fields and submits, so each check can refill the same form with one field
 * changed. error() reads a field's error text. The tests cover field checks, the PIN visibility
 * toggle, server errors including an unreachable server, and a background load left behind by
 * leaving the screen. They also follow the full path from tapping an avatar, through OTP
 * verification, to a first login whose saved profile holds that avatar.
 */
package com.ralritor.punchcard.login;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.ralritor.punchcard.AppRun;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.RestClient;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Jobs 5 and 6: sign up, then verify the mobile number by OTP and log in. */
public class SignUpTest extends AppRun {

    /**
     * Launches the app and taps Sign up before filling, so it fits only the first submission;
     * later submissions call fill() on the returned activity.
     */
    private static Activity signUp(String name, String email, String mobile, String pin, String confirmPin) throws Exception {
        Activity activity = launch();
        click(activity, R.id.btn_sign_up);
        fill(activity, name, email, mobile, pin, confirmPin);
        return activity;
    }

    /**
     * Types every field, the empty ones too, and taps Create account last, so each call is one
     * complete submission.
     */
    private static void fill(Activity activity, String name, String email, String mobile, String pin, String confirmPin) {
        type(activity, R.id.et_fullname, name);
        type(activity, R.id.et_email, email);
        type(activity, R.id.et_mobile_number, mobile);
        type(activity, R.id.et_mpin, pin);
        type(activity, R.id.et_confirm_mpin, confirmPin);
        click(activity, R.id.btn_create_account);
    }

    /**
     * getError() is null when a field passes its check, so this returns null in that case instead
     * of calling toString() on null.
     */
    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void signUpChecksTheFieldsTogglesThePinAndShowsTheServersError() throws Exception {
        // Each submission empties or breaks one field while the others stay valid, so the expected
        // error sits on that field alone.
        Activity activity = signUp("", "ana@example.com", "9171234567", "1234", "1234");
        String required = activity.getString(R.string.error_message_required_field);
        assertEquals(required, error(activity, R.id.et_fullname));
        fill(activity, "Ana Cruz", "", "9171234567", "1234", "1234");
        assertEquals(required, error(activity, R.id.et_email));
        fill(activity, "Ana Cruz", "ana@example.com", "", "1234", "1234");
        assertEquals(required, error(activity, R.id.et_mobile_number));
        fill(activity, "Ana Cruz", "ana@example.com", "9171234567", "1234", "");
        assertEquals(required, error(activity, R.id.et_confirm_mpin));
        // A confirm PIN of 4321 against 1234 gets the invalid code message on the confirm field,
        // not the required one.
        fill(activity, "Ana Cruz", "ana@example.com", "9171234567", "1234", "4321");
        assertEquals(activity.getString(R.string.error_message_invalid_code), error(activity, R.id.et_confirm_mpin));
        // ana.example.com has no @, so the email format check fails.
        fill(activity, "Ana Cruz", "ana.example.com", "9171234567", "1234", "1234");
        assertEquals(activity.getString(R.string.error_message_invalid_email), error(activity, R.id.et_email));

        // The toggle alternates: the first tap clears the transformation so the PIN is readable,
        // and the second puts the password mask back.
        EditText pin = activity.findViewById(R.id.et_mpin);
        click(activity, R.id.toggle_show_mpin);
        assertNull(pin.getTransformationMethod());
        click(activity, R.id.toggle_show_mpin);
        assertTrue(pin.getTransformationMethod() instanceof PasswordTransformationMethod);

        // The number is registered before submitting, so the server refuses the sign-up with its
        // own message.
        customer("09171234567", false, false);
        fill(activity, "Ana Cruz", "ana@example.org", "9171234567", "1234", "1234");
        assertEquals("Mobile number is already registered.", message());

        // With the server stopped, the submission reports a bad request. Reopening the form
        // reports it again, since opening the form asks the server for data such as the avatar
        // list.
        server.stop();
        fill(activity, "Ana Cruz", "ana@example.org", "9170000009", "1234", "1234");
        assertEquals(activity.getString(R.string.error_bad_request), message());
        click(activity, R.id.img_back);
        click(activity, R.id.btn_sign_up);
        assertEquals(activity.getString(R.string.error_bad_request), message());
    }

    @Test
    public void leavingTheSignUpScreenBeforeItsBackgroundArrives() throws Exception {
        prefs().saveBackgroundURL(server.url() + "img/e3f2fd.png");
        LoginActivity activity = (LoginActivity) launch();
        // The sign-up fragment is attached and left at once, before its background request has
        // returned.
        activity.findViewById(R.id.btn_sign_up).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        idle();
        // The login screen asks for the same image and shows it when it arrives.
        click(activity, R.id.btn_log_in);
        waitFor(() -> activity.getWindow().getDecorView().getBackground() instanceof BitmapDrawable);
    }

    @Test
    public void signUpThenVerifyTheMobileByOtpAndLogIn() throws Exception {
        Activity activity = launch();
        click(activity, R.id.btn_sign_up);
        // The server's avatars show on the form; the tapped one becomes the customer's photo.
        RecyclerView avatars = activity.findViewById(R.id.recycle_view_avatar);
        // Waits for both the five avatars and a bound holder at position 1, since
        // findViewHolderForAdapterPosition returns null until the list has laid that item out.
        waitFor(() -> avatars.getAdapter().getItemCount() == 5 && avatars.findViewHolderForAdapterPosition(1) != null);
        avatars.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_view_avatar).performClick();
        fill(activity, "Ana Cruz", "ana@example.com", "9171234567", "1234", "1234");
        waitFor(() -> activity.findViewById(R.id.et_code) != null);
        // lastCode gives the code the server sent to this number, so a sure wrong code can be
        // typed: 1111 when the code is 0000, otherwise 0000.
        String code = server.lastCode("09171234567");
        assertTrue(((TextView) activity.findViewById(R.id.tv_verify_message)).getText().toString().contains("09171234567"));

        type(activity, R.id.et_code, code.equals("0000") ? "1111" : "0000");
        click(activity, R.id.btn_continue);
        assertEquals("Invalid verification code.", message());

        // Resending issues a new code, so the code is read again after the resend.
        click(activity, R.id.btn_resend_code);
        assertEquals(activity.getString(R.string.verify_code_resent), message());
        String resent = server.lastCode("09171234567");

        type(activity, R.id.et_code, resent);
        click(activity, R.id.btn_continue);
        assertEquals(activity.getString(R.string.verify_success), message());

        logIn(activity, "9171234567", "1234");
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_question)).getText().length() > 0);
        // Fetches the avatar list from the API and takes the base_64_image of item 1, the one
        // tapped, so the saved profile must contain that exact string.
        Object avatar = ((Map<?, ?>) ((List<?>) RestClient.getClient().getAvatars().toBlocking().first().getData()).get(1)).get("base_64_image");
        assertTrue(savedProfile().contains("photo_base64=" + avatar));
    }
}
