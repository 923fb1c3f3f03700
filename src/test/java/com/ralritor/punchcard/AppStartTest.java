package com.ralritor.punchcard;

import android.app.Activity;

import com.ralritor.punchcard.login.LoginActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertTrue;

/** The start (README): the launcher opens on the splash screen; its texts are printed and a screenshot written. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppRun {

    @Test
    public void startsOnTheSplashScreenWithLogInAndSignUp() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof LoginActivity);
        assertTrue(activity.findViewById(R.id.btn_log_in).isShown());
        assertTrue(activity.findViewById(R.id.btn_sign_up).isShown());

        List<String> texts = texts(activity);
        System.out.println("Start screen shows: " + texts);
        System.out.println("Screenshot: " + screenshot(activity, "start-screen"));
    }
}
