package com.ralritor.punchcard.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ralritor.punchcard.AppRun;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.login.verify_account.VerifyFragment;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.stub.ApiServer;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 3 and 4: log in from the splash, and Forgot PIN. */
@RunWith(RobolectricTestRunner.class)
public class LogInTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        AppRun.idle();
    }

    static EditText type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        return field;
    }

    /** Waits for the next message dialog, closes it and returns its text. */
    static String message() throws Exception {
        AppRun.waitForDialogText();
        String text = ((TextView) AppRun.dialog().findViewById(R.id.tv_message)).getText().toString();
        AppRun.dialog().findViewById(R.id.btn_1).performClick();
        AppRun.idle();
        return text;
    }

    /** Registers a customer on the stand-in (PIN 1234), then verifies the mobile and answers the survey as asked. */
    static String customer(ApiServer server, String mobile, boolean verified, boolean surveyed) {
        String id = ((Map<?, ?>) RestClient.getClient().register("Ana Cruz", mobile + "@example.com",
                mobile, "1234", "", "", "", "", "").toBlocking().first().getData()).get("id").toString();
        if (verified) {
            RestClient.getClient().confirmMobileNumber(id, server.lastCode(mobile)).toBlocking().first();
        }
        if (surveyed) {
            RestClient.getClient().postSurvey(id, "[{\"question_id\":\"1\",\"answer_text\":\"Foodie\"}]").toBlocking().first();
        }
        return mobile;
    }

    static Activity logIn(String mobile, String pin) throws Exception {
        Activity activity = AppRun.launch();
        click(activity, R.id.btn_log_in);
        type(activity, R.id.et_mobile_number, mobile);
        type(activity, R.id.et_mpin, pin);
        click(activity, R.id.btn_log_in);
        return activity;
    }

    @Test
    public void logInChecksTheFieldsAndShowsTheServersError() throws Exception {
        Activity activity = logIn("", "");
        String required = activity.getString(R.string.error_message_required_field);
        assertEquals(required, ((EditText) activity.findViewById(R.id.et_mobile_number)).getError().toString());

        type(activity, R.id.et_mobile_number, "9171234567");
        click(activity, R.id.btn_log_in);
        assertEquals(required, ((EditText) activity.findViewById(R.id.et_mpin)).getError().toString());

        EditText mobile = type(activity, R.id.et_mobile_number, "917123");
        type(activity, R.id.et_mpin, "1234");
        click(activity, R.id.btn_log_in);
        assertEquals(activity.getString(R.string.error_message_invalid_mobile_number), mobile.getError().toString());

        customer(server, "09171234567", true, true);
        type(activity, R.id.et_mobile_number, "9171234567");
        type(activity, R.id.et_mpin, "9999");
        click(activity, R.id.btn_log_in);
        assertEquals("Invalid mobile number or PIN.", message());
    }

    @Test
    public void logInOpensTheOtpScreenTheSurveyOrTheMainScreen() throws Exception {
        customer(server, "09170000001", false, false);
        Activity activity = logIn("9170000001", "1234");
        AppRun.waitFor(() -> activity.findViewById(R.id.et_code) != null);
        assertTrue(((LoginActivity) activity).getSupportFragmentManager().findFragmentById(R.id.rel_fragment) instanceof VerifyFragment);
        assertTrue(AppRun.texts(activity.findViewById(R.id.rel_fragment)).get(0).contains("09170000001"));

        customer(server, "09170000002", true, false);
        Activity survey = logIn("9170000002", "1234");
        AppRun.waitFor(() -> ((TextView) survey.findViewById(R.id.tv_question)).getText().length() > 0);
        assertEquals("Where would you spend a free weekend?", ((TextView) survey.findViewById(R.id.tv_question)).getText().toString());

        customer(server, "09170000003", true, true);
        Activity main = logIn("9170000003", "1234");
        AppRun.waitFor(main::isFinishing);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", new SharedPreferencesUtil(main).getUserProfile().getUserID());
    }

    @Test
    public void forgotPinChecksTheNumberAndShowsTheServersMessage() throws Exception {
        Activity activity = AppRun.launch();
        click(activity, R.id.btn_log_in);
        click(activity, R.id.tv_forgot_pin);
        assertEquals(activity.getString(R.string.message_empty_mobile_number), message());

        type(activity, R.id.et_mobile_number, "917123");
        click(activity, R.id.tv_forgot_pin);
        assertEquals(activity.getString(R.string.error_message_invalid_mobile_number), message());

        type(activity, R.id.et_mobile_number, "9179999999");
        click(activity, R.id.tv_forgot_pin);
        assertEquals("No customer has this mobile number.", message());

        customer(server, "09171234567", true, true);
        type(activity, R.id.et_mobile_number, "9171234567");
        click(activity, R.id.tv_forgot_pin);
        assertEquals("Your new PIN has been sent to 09171234567.", message());
    }
}
