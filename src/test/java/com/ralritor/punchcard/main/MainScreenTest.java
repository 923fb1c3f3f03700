/*
 * Logs a customer in through the UI with logInToMain() and checks the main screen's four tabs and
 * the data the app holds after loading. customer() sets up a verified customer who has done the
 * survey, and in the first test its fourth argument sets the personality that filters the Booth
 * deals. Pages are reached with page() and refreshed with pull(). Server changes made through
 * RestClient or the server's helpers before a pull show whether the app reloads, and stopping the
 * server checks the error message and that spinners stop.
 */
package com.ralritor.punchcard.main;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralritor.punchcard.AppRun;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.login.LoginActivity;
import com.ralritor.punchcard.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen after a login through the UI, against the API stand-in (jobs 8, 9, 11 and 19). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest extends AppRun {

    @Test
    public void opensOnFourTabsFilledFromTheServer() throws Exception {
        customer(MOBILE, true, true, "Foodie");
        MainActivity main = logInToMain();
        // The loaded card, events, lineup and booth deals are read from the application object
        // instead of from views, so they can be checked without opening their pages.
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();

        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        String[] labels = {"Account", "Line Up", "Punch Card", "Booth"};
        for (int i = 0; i < 4; i++) {
            TextView tab = (TextView) tabs.getTabAt(i).getCustomView();
            assertEquals(labels[i], tab.getText().toString());
            // Index 1 of getCompoundDrawables is the top drawable, so each tab has its icon above
            // its label.
            assertNotNull(tab.getCompoundDrawables()[1]);
            // The label fits under its icon.
            assertTrue(labels[i], tab.getCompoundPaddingTop() + tab.getLineHeight() <= tab.getHeight());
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
        String id = customer(MOBILE, true, true);
        MainActivity main = logInToMain();
        View account = page(main, 0).getView();
        List<String> shown = texts(account);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Ana Cruz", "ID: PC000001", "+63 917 123 4567", "0")));
        // A Since line longer than 20 characters means something follows the seven-character
        // prefix, whatever its date format.
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.startsWith("Since: ") && s.length() > 20));

        // One stamp is earned through the API outside the UI, so only the pull refresh can bring
        // the points from 0 to 1.
        RestClient.getClient().earnStamps(id, "BRANCH-QC-0002").toBlocking().first();
        pull(account, R.id.swipe_refresh_account);
        TextView points = account.findViewById(R.id.tv_points);
        waitFor(() -> "1".equals(points.getText().toString()));

        // A refresh that cannot reach the server says so and stops its spinner.
        server.stop();
        // This pull meets a stopped server, so the error must show and the spinner must be off
        // rather than left running.
        pull(account, R.id.swipe_refresh_account);
        assertEquals(main.getString(R.string.error_bad_request), message());
        assertFalse(((SwipeRefreshLayout) account.findViewById(R.id.swipe_refresh_account)).isRefreshing());
    }

    @Test
    public void transactionsShowEarnedRedeemedAndVoidedRows() throws Exception {
        String id = customer(MOBILE, true, true);
        MainActivity main = logInToMain();
        View account = page(main, 0).getView();

        // A new customer has none: the empty text, not a crash.
        account.findViewById(R.id.text_view_my_account_transaction).performClick();
        // idle() lets the transactions page open before its toolbar title and empty text are read.
        idle();
        assertEquals("TRANSACTIONS", toolbar(main));
        assertTrue(account.findViewById(R.id.tv_no_transactions).isShown());

        // Five stamps plus one redeem give the six rows counted below, and the void of transaction
        // 0 changes one of them into the voided row.
        for (int i = 0; i < 5; i++) {
            RestClient.getClient().earnStamps(id, "BRANCH-MAKATI-0001").toBlocking().first();
        }
        server.redeem(id, "Pasig", "Tumbler");
        server.voidTransaction(id, 0);
        pull(account, R.id.sr_transactions);
        waitFor(() -> account.findViewById(R.id.rv_transactions).isShown());
        List<String> rows = texts(account.findViewById(R.id.rv_transactions));
        assertTrue(rows.toString(), rows.contains("System voided this erroneous transaction (0.0 Php)"));
        assertTrue(rows.toString(), rows.contains("Congratulations! You've earned 1 Stamp(s) at Makati"));
        RecyclerView list = account.findViewById(R.id.rv_transactions);
        assertEquals(6, list.getAdapter().getItemCount());
        // The redeem row is off screen until the list is scrolled to position 5 and laid out.
        list.scrollToPosition(5);
        idle();
        rows = texts(list);
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList("You have successfully redeemed this reward:", "Tumbler")));
    }

    @Test
    public void logOutAsksFirstThenReturnsToLogin() throws Exception {
        customer(MOBILE, true, true);
        MainActivity main = logInToMain();
        page(main, 0).getView().findViewById(R.id.text_view_my_account_logout).performClick();
        // Answering No leaves the activity running and starts nothing, and only Yes finishes it
        // and opens login.
        answer(waitForDialog("Are you sure you want to log out?"), "No");
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        page(main, 0).getView().findViewById(R.id.text_view_my_account_logout).performClick();
        answer(waitForDialog("Are you sure you want to log out?"), "Yes");
        assertEquals(LoginActivity.class.getName(), waitForStart(main).getComponent().getClassName());
        assertTrue(main.isFinishing());
        // Logging out clears the saved user ID to an empty string.
        assertEquals("", prefs().getUserProfile().getUserID());
    }
}
