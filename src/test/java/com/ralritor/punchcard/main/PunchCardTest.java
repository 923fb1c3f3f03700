package com.ralritor.punchcard.main;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ralritor.punchcard.AppRun;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.api.ApiInterface;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Punch card tab (job 12): stamps, promo, the reward dialog and its claim, pull to refresh. */
@RunWith(RobolectricTestRunner.class)
public class PunchCardTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheStampsAndOpensTheRewardOfAStamp() throws Exception {
        ApiInterface api = MainScreenTest.register(server, "Foodie");
        for (int i = 0; i < 3; i++) {
            api.earnStamps(MainScreenTest.ID, "BRANCH-MAKATI-0001").toBlocking().first();
        }
        MainActivity main = MainScreenTest.logIn();
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        main.<ViewPager>findViewById(R.id.viewPager).setCurrentItem(2);
        AppRun.idle();
        View card = MainScreenTest.page(main, 2).getView();
        RecyclerView stamps = card.findViewById(R.id.rv_punch_cards);
        assertEquals(9, stamps.getAdapter().getItemCount());
        List<String> shown = AppRun.texts(card);
        assertTrue(shown.toString(), shown.contains("Valid until 31 December 2099"));

        // Pull to refresh reloads the card; on this page its promo name is the title.
        api.earnStamps(MainScreenTest.ID, "BRANCH-PASIG-0003").toBlocking().first();
        MainScreenTest.pull(card, R.id.swipe_refresh_punch_card);
        AppRun.waitFor(() -> application.getCard().getStamps() == 4);
        assertEquals("COLLECT AND WIN", MainScreenTest.toolbar(main));

        // The third stamp holds the 3-stamp reward.
        stamps.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_background).performClick();
        Dialog reward = MainScreenTest.waitForDialog("Free Drink");
        assertTrue(AppRun.texts(reward.getWindow().getDecorView()).toString().contains("• Makati"));
        reward.findViewById(R.id.btn_claim_reward).performClick();
        assertFalse(reward.isShowing());
        Intent claim = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, claim.getAction());
        assertEquals("https://example.com/rewards/drink", claim.getDataString());
    }
}
