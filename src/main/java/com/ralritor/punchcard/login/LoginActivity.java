/*
 * onCreate registers the activity with MyApplication, sets the app colours from saved preferences,
 * wires up the toolbar, and adds the splash only on a fresh start. Fragments reveal the toolbar
 * through show(), and the back stack listener hides it again whenever the top fragment in
 * rel_fragment is not a FragmentAbout.
 */
package com.ralritor.punchcard.login;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.application.MyApplication;
import com.ralritor.punchcard.interfaces.ToolbarCallback;
import com.ralritor.punchcard.login.splash_fragment.SplashFragment;
import com.ralritor.punchcard.main.settings.FragmentAbout;
import com.ralritor.punchcard.utils.SharedPreferencesUtil;

/**
 * Launcher. Hosts the login-side screens in R.id.rel_fragment, starting with the splash. The
 * toolbar is shown only for the text pages (FragmentAbout).
 */
public class LoginActivity extends AppCompatActivity implements ToolbarCallback {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        MyApplication application = (MyApplication) getApplication();
        application.setActivity(this);

        // The merchant's saved button colours become the app's toolbar and status bar colours.
        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so both
        // saved values must be colour strings such as #RRGGBB.
        application.setDefaultColor(Color.parseColor(sharedPreferencesUtil.getDefaultColor()));
        application.setDarkColor(Color.parseColor(sharedPreferencesUtil.getButtonStyle()
                .get(SharedPreferencesUtil.BUTTON_BACKGROUND_COLOR_PRESSED)));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar takes the default colour stored just above, so that colour must be set
        // before this line.
        toolbar.setBackgroundColor(application.getDefaultColor());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon acts like the system back button: it pops the back stack or
                // finishes the activity.
                onBackPressed();
            }
        });
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // This listener only ever hides the toolbar; showing it is left to show(), called
                // through ToolbarCallback.
                if (!(getSupportFragmentManager().findFragmentById(R.id.rel_fragment) instanceof FragmentAbout)) {
                    toolbar.setVisibility(View.GONE);
                }
            }
        });
        // On recreation the fragment manager restores rel_fragment itself, so adding the splash
        // again would put a second copy on top.
        if (savedInstanceState == null) {
            application.changeFragment(new SplashFragment(), false, SplashFragment.class.getSimpleName());
        }
    }

    @Override
    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public void show() {
        toolbar.setVisibility(View.VISIBLE);
    }
}
