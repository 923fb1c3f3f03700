/*
 * Takes a verified customer who has not answered the survey through it after a first login. text()
 * reads a TextView's text, and firstLogIn() registers the customer and waits until the first
 * question has loaded. One test answers all five questions and checks the personality result and
 * the move to the main screen. Another drives the activity lifecycle mid-survey to show that
 * progress survives a fresh fetch. A third stops the server before the last answer so that sending
 * fails and can be retried.
 */
package com.ralritor.punchcard.login;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritor.punchcard.AppRun;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.stub.ApiServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the personality survey after a first login. */
public class SurveyTest extends AppRun {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs a verified customer in for the first time and waits for the first question. */
    private Activity firstLogIn() throws Exception {
        customer("09171234567", true, false);
        Activity activity = logIn("9171234567", "1234");
        waitFor(() -> text(activity, R.id.tv_question).length() > 0);
        return activity;
    }

    @Test
    public void surveyShowsTheQuestionsAndThePersonalityThenTheMainScreen() throws Exception {
        Activity activity = firstLogIn();
        assertEquals("Question 1 of 5", text(activity, R.id.tv_title));
        assertEquals("Where would you spend a free weekend?", text(activity, R.id.tv_question));
        assertEquals("Somewhere I have never been", text(activity, R.id.rbtn_A));
        assertEquals("Trying a new gadget", text(activity, R.id.rbtn_E));
        // Continue with no choice gets a prompt and stays on question 1.
        click(activity, R.id.btn_continue);
        assertEquals("Please choose your answer to continue", message());

        // Choosing C on all five questions yields Foodie, as checked after the loop.
        for (int i = 0; i < 5; i++) {
            click(activity, R.id.rbtn_C);
            click(activity, R.id.btn_continue);
            if (i == 0) {
                assertEquals("Question 2 of 5", text(activity, R.id.tv_title));
                assertEquals("What do you spend the most on?", text(activity, R.id.tv_question));
            }
        }
        waitFor(() -> activity.findViewById(R.id.layoutTwo).isShown());
        assertEquals("You're a Foodie!", text(activity, R.id.tv_title2));
        assertNotNull(((ImageView) activity.findViewById(R.id.avatar)).getDrawable());
        click(activity, R.id.btn_continue);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingTheAppMidSurveyKeepsTheQuestionOnScreen() throws Exception {
        customer("09171234567", true, false);
        // Builds its own controller instead of calling launch(), so that the activity's lifecycle
        // can be driven below.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity activity = controller.get();
        click(activity, R.id.btn_log_in);
        logIn(activity, "9171234567", "1234");
        waitFor(() -> text(activity, R.id.tv_question).length() > 0);
        click(activity, R.id.rbtn_A);
        click(activity, R.id.btn_continue);

        // The customer leaves the app and comes back; the survey is fetched again.
        controller.pause().stop().restart().start().resume();
        // The fetch shows a progress dialog, and once it closes the screen must still be on
        // question 2, where the one answer given left it.
        waitFor(() -> !dialog().isShowing());
        assertEquals("Question 2 of 5", text(activity, R.id.tv_title));
        assertEquals("What do you spend the most on?", text(activity, R.id.tv_question));
    }

    @Test
    public void surveyShowsTheErrorWhenTheAnswersCannotBeSentThenSendsThemAgain() throws Exception {
        Activity activity = firstLogIn();
        // Answers A to E, one per question, so no option gets more than one answer.
        int[] answers = {R.id.rbtn_A, R.id.rbtn_B, R.id.rbtn_C, R.id.rbtn_D, R.id.rbtn_E};
        for (int i = 0; i < 5; i++) {
            click(activity, answers[i]);
            // The server stops just before the fifth Continue, so only that last step meets an
            // unreachable server.
            if (i == 4) {
                server.stop();
            }
            click(activity, R.id.btn_continue);
        }
        assertEquals(activity.getString(R.string.error_bad_request), message());

        // The server is back (same port, the customer again): one answer each, so the first personality.
        server = ApiServer.start(URI.create(server.url()).getPort());
        customer("09171234567", true, false);
        click(activity, R.id.btn_continue);
        waitFor(() -> activity.findViewById(R.id.layoutTwo).isShown());
        assertEquals("You're a Travel Junkie!", text(activity, R.id.tv_title2));
    }
}
