package com.ralritor.punchcard;

import android.app.Activity;

import com.ralritor.punchcard.login.LoginActivity;
import com.ralritor.punchcard.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** The start (README): the launcher opens on the splash screen; its texts are printed and a screenshot written. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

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
    public void startsOnTheSplashScreenWithLogInAndSignUp() throws Exception {
        Activity activity = AppRun.launch();
        assertTrue(activity instanceof LoginActivity);
        assertTrue(activity.findViewById(R.id.btn_log_in).isShown());
        assertTrue(activity.findViewById(R.id.btn_sign_up).isShown());

        List<String> texts = AppRun.texts(activity.getWindow().getDecorView());
        System.out.println("Start screen shows: " + texts);
        System.out.println("Screenshot: " + AppRun.screenshot(activity, "start-screen"));
    }
}
