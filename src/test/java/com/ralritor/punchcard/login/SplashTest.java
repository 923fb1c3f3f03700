package com.ralritor.punchcard.login;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralritor.punchcard.AppRun;
import com.ralritor.punchcard.R;
import com.ralritor.punchcard.stub.ApiServer;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 1 and 2: the splash with the saved merchant design, and the About, Terms and Privacy pages. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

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
    public void splashShowsTheSavedDesignAndItsButtons() throws Exception {
        SharedPreferencesUtil prefs = new SharedPreferencesUtil(RuntimeEnvironment.getApplication());
        prefs.saveLogoURL(server.url() + "img/1565c0.png");
        prefs.saveBackgroundURL(server.url() + "img/e3f2fd.png");
        Activity activity = AppRun.launch();
        ImageView logo = activity.findViewById(R.id.img_logo);
        ImageView background = activity.findViewById(R.id.img_background);
        AppRun.waitFor(() -> logo.getDrawable() != null && background.getDrawable() != null);
        assertTrue(AppRun.texts(activity.getWindow().getDecorView()).containsAll(Arrays.asList("Sign up", "Log in")));
    }

    @Test
    public void logosAndSignUpLinksOpenTheAboutPages() throws Exception {
        Activity activity = AppRun.launch();
        assertPage(activity, R.id.img_rush, "RUSH", "About");

        LogInTest.click(activity, R.id.btn_log_in);
        assertPage(activity, R.id.img_rush, "RUSH", "About");

        LogInTest.click(activity, R.id.img_back);
        LogInTest.click(activity, R.id.btn_sign_up);
        assertPage(activity, R.id.img_rush, "RUSH", "About");
        assertPage(activity, 0, "TERMS OF USE", "Terms of Use");
        assertPage(activity, 1, "PRIVACY POLICY", "Privacy Policy");
    }

    /** Taps the view (or the n-th link of the sign-up terms), checks the page and its title, goes back. */
    private static void assertPage(Activity activity, int id, String toolbarTitle, String pageTitle) {
        if (id > 1) {
            LogInTest.click(activity, id);
        } else {
            TextView terms = activity.findViewById(R.id.tv_terms_and_conditions);
            Spanned text = (Spanned) terms.getText();
            text.getSpans(0, text.length(), ClickableSpan.class)[id].onClick(terms);
            AppRun.idle();
        }
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.isShown());
        assertEquals(toolbarTitle, toolbar.getTitle());
        assertEquals(pageTitle, ((TextView) activity.findViewById(R.id.tv_about_title)).getText().toString());
        activity.onBackPressed();
        AppRun.idle();
        assertFalse(toolbar.isShown());
    }
}
