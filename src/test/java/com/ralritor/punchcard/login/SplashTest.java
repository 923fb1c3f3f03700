/*
 * Checks the splash screen and its About, Terms and Privacy pages. Logo and background URLs are
 * saved before launch so the splash loads both from the local server, and waitFor() holds until
 * both image views have drawables. assertPage() opens a page either by tapping a view or by firing
 * a link in the sign-up terms text. It then checks the toolbar and page titles and goes back.
 */
package com.ralritor.punchcard.login;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritor.punchcard.AppRun;
import com.ralritor.punchcard.R;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 1 and 2: the splash with the saved merchant design, and the About, Terms and Privacy pages. */
public class SplashTest extends AppRun {

    @Test
    public void splashShowsTheSavedDesignAndItsButtons() throws Exception {
        prefs().saveLogoURL(server.url() + "img/1565c0.png");
        prefs().saveBackgroundURL(server.url() + "img/e3f2fd.png");
        Activity activity = launch();
        ImageView logo = activity.findViewById(R.id.img_logo);
        ImageView background = activity.findViewById(R.id.img_background);
        waitFor(() -> logo.getDrawable() != null && background.getDrawable() != null);
        assertTrue(texts(activity).containsAll(Arrays.asList("Sign up", "Log in")));
    }

    @Test
    public void logosAndSignUpLinksOpenTheAboutPages() throws Exception {
        Activity activity = launch();
        // The same logo opens About from the splash, from the login form and from the sign-up
        // form.
        assertPage(activity, R.id.img_rush, "RUSH", "About");

        click(activity, R.id.btn_log_in);
        assertPage(activity, R.id.img_rush, "RUSH", "About");

        click(activity, R.id.img_back);
        click(activity, R.id.btn_sign_up);
        assertPage(activity, R.id.img_rush, "RUSH", "About");
        assertPage(activity, 0, "TERMS OF USE", "Terms of Use");
        assertPage(activity, 1, "PRIVACY POLICY", "Privacy Policy");
    }

    /** Taps the view (or the n-th link of the sign-up terms), checks the page and its title, goes back. */
    private static void assertPage(Activity activity, int id, String toolbarTitle, String pageTitle) {
        // Ids 0 and 1 are used as link indexes, not view ids, because Android resource ids are
        // large positive numbers. Index 0 is Terms of Use and 1 is Privacy Policy, in the order
        // getSpans returns them.
        if (id > 1) {
            click(activity, id);
        } else {
            TextView terms = activity.findViewById(R.id.tv_terms_and_conditions);
            Spanned text = (Spanned) terms.getText();
            // Calls the span's onClick directly instead of tapping text, and idle() then lets the
            // page change run before the toolbar is read.
            text.getSpans(0, text.length(), ClickableSpan.class)[id].onClick(terms);
            idle();
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.isShown());
        assertEquals(toolbarTitle, toolbar.getTitle());
        assertEquals(pageTitle, ((TextView) activity.findViewById(R.id.tv_about_title)).getText().toString());
        // Back pops the page, so the toolbar is hidden again before the next page opens.
        activity.onBackPressed();
        idle();
        assertFalse(toolbar.isShown());
    }
}
