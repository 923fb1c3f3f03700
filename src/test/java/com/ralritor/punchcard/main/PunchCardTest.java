/*
 * Covers the punch card tab for a customer who earned three stamps through the API before logging
 * in. openPage() shows the card page, and the test checks its stamp list, its valid-until text, a
 * pull refresh that picks up a fourth stamp, and the reward dialog of a stamp. The claim button
 * must close the dialog and open the reward's link in a VIEW intent.
 */
package com.ralritor.punchcard.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralritor.punchcard.AppRun;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.RestClient;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.main.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Punch card tab (job 12): stamps, promo, the reward dialog and its claim, pull to refresh. */
public class PunchCardTest extends AppRun {

    @Test
    public void showsTheStampsAndOpensTheRewardOfAStamp() throws Exception {
        String id = customer(MOBILE, true, true);
        for (int i = 0; i < 3; i++) {
            RestClient.getClient().earnStamps(id, "BRANCH-MAKATI-0001").toBlocking().first();
        }
        MainActivity main = logInToMain();
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        View card = openPage(main, 2).getView();
        RecyclerView stamps = card.findViewById(R.id.rv_punch_cards);
        // The list has nine slots while the customer holds three stamps, so the count follows the
        // card, not the stamps earned.
        assertEquals(9, stamps.getAdapter().getItemCount());
        List<String> shown = texts(card);
        assertTrue(shown.toString(), shown.contains("Valid until 31 December 2099"));

        // Pull to refresh reloads the card; on this page its promo name is the title.
        RestClient.getClient().earnStamps(id, "BRANCH-PASIG-0003").toBlocking().first();
        pull(card, R.id.swipe_refresh_punch_card);
        // The fourth stamp was earned before the pull, so the wait ends only when the reloaded
        // card reports 4.
        waitFor(() -> application.getCard().getStamps() == 4);
        assertEquals("COLLECT AND WIN", toolbar(main));

        // The third stamp holds the 3-stamp reward.
        stamps.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_background).performClick();
        Dialog reward = waitForDialog("Free Drink");
        // Wide enough to read: the title gets at least 250dp.
        View title = reward.findViewById(R.id.tv_title);
        // 250dp in pixels is 250 times the density, for example 500 at density 2.
        assertTrue(title.getWidth() >= 250 * main.getResources().getDisplayMetrics().density);
        assertTrue(texts(reward.getWindow().getDecorView()).toString().contains("• Makati"));
        // Claiming must both dismiss the dialog and start the link intent read below.
        reward.findViewById(R.id.btn_claim_reward).performClick();
        assertFalse(reward.isShowing());
        Intent claim = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, claim.getAction());
        assertEquals("https://example.com/rewards/drink", claim.getDataString());
    }
}
