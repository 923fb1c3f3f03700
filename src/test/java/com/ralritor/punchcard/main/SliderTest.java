/*
 * Checks the Line Up and Booth grids of the main screen and the slider overlay that tapping a grid
 * item opens. setUp logs in a verified, surveyed customer. tap() sends a real down and up touch
 * pair to a RecyclerView row, so the grid's own touch handling decides what is clicked.
 * shownSlide() picks the ViewPager child at the current scroll offset. The tests require the
 * overlay to open on the tapped item and close hides it. Redeem must hide it and open the deal's
 * link, or show a message in place when no app can open that link.
 */
package com.ralritor.punchcard.main;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ralritor.punchcard.AppRun;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.main.activity.MainActivity;
import com.ralritor.punchcard.utils.PagerContainer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Line Up (job 14) and Booth (job 15) grids and the slider overlay that a tap opens. */
public class SliderTest extends AppRun {

    /**
     * Set in setUp for each test; every helper reads the tabs and the overlay from this activity.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        customer(MOBILE, true, true);
        main = logInToMain();
    }

    /** Taps the row at the position with a down and an up, as a finger does. */
    private static void tap(RecyclerView list, int position) {
        // findViewByPosition returns null for a row that is not laid out, so the position must be
        // on screen. The centre point, left plus half the width, keeps the touch inside the row.
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        // Both events share one down time and the up follows 50 ms later at the same point, so the
        // list sees a short press with no movement.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /**
     * Opens the tab and taps the row, then asserts that the overlay is shown before returning it,
     * so a tap that opens nothing fails here.
     */
    private View open(int tab, int grid, int position) {
        tap(openPage(main, tab).getView().findViewById(grid), position);
        assertTrue(main.findViewById(R.id.rel_events_main).isShown());
        return main.findViewById(R.id.rel_events_main);
    }

    /** The slide shown in the overlay. */
    private View shownSlide() {
        // A child counts as the current slide when its left edge equals the pager's scroll offset.
        // For example, with slides 1000 px wide and item 1 selected, scrollX is 1000 and the child
        // whose left is 1000 matches. If no child lines up, for example in the middle of a scroll,
        // the helper throws.
        ViewPager pager = main.<PagerContainer>findViewById(R.id.pager_container_main).getViewPager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View slide = pager.getChildAt(i);
            if (slide.getLeft() == pager.getScrollX()) {
                return slide;
            }
        }
        throw new AssertionError("no slide at " + pager.getScrollX());
    }

    @Test
    public void lineUpTapOpensTheSliderOnThatItemAndCloseHidesIt() throws Exception {
        View lineUp = page(main, 1).getView();
        RecyclerView grid = lineUp.findViewById(R.id.rv_my_trip);
        // The grid must hold exactly two items, and both titles must be among the visible texts.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertTrue(texts(lineUp).containsAll(java.util.Arrays.asList("Main Stage", "Food Park")));

        // Tapping position 1 must open the overlay on that same item, not on the first one.
        open(1, R.id.rv_my_trip, 1);
        View slide = shownSlide();
        assertEquals("Food Park", ((TextView) slide.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Twenty food stalls open all day.", ((TextView) slide.findViewById(R.id.tv_details)).getText().toString());
        // The close button inside the slide hides the whole overlay.
        slide.findViewById(R.id.img_event_close).performClick();
        assertFalse(main.findViewById(R.id.rel_events_main).isShown());
    }

    @Test
    public void boothTapOpensTheDealAndRedeemOpensItsOwnLink() throws Exception {
        // The visible texts are passed as the assertion message, so a failure shows what the booth
        // page actually displayed.
        List<String> deals = texts(page(main, 3).getView());
        assertTrue(deals.toString(), deals.containsAll(java.util.Arrays.asList("Dessert Deal", "Coffee Deal")));

        open(3, R.id.rv_booth, 1);
        View slide = shownSlide();
        assertEquals("Coffee Deal", ((TextView) slide.findViewById(R.id.tv_title)).getText().toString());
        // Redeem hides the overlay and starts an ACTION_VIEW intent with this deal's own link, not
        // the first deal's.
        slide.findViewById(R.id.btn_purchase_and_earn).performClick();
        assertFalse(main.findViewById(R.id.rel_events_main).isShown());
        Intent redeem = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, redeem.getAction());
        assertEquals("https://example.com/deals/coffee", redeem.getDataString());
    }

    @Test
    public void redeemALinkThatNoAppOpensKeepsTheScreenAndSaysSo() throws Exception {
        // No installed app handles the deal's link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, Robolectric throws when an intent resolves to no activity.
        // The app must catch that, stay open and show its message on screen.
        open(3, R.id.rv_booth, 0);
        shownSlide().findViewById(R.id.btn_purchase_and_earn).performClick();
        idle();
        assertFalse(main.isFinishing());
        assertTrue(texts(main).toString(), texts(main).contains(main.getString(R.string.message_no_app_for_link)));
    }
}
