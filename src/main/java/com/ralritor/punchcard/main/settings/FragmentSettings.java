/*
 * A settings menu that opens the edit-profile and verify-email screens in its child fragment
 * manager, replacing the settings frame and adding a back stack entry each time. A back stack
 * listener hides the menu while any entry exists and restores it with the "SETTINGS" toolbar title
 * when the count returns to zero. The static backStackTitle and shown are shared by all instances,
 * so getBackStackTitle and removeAllFragments work without an instance.
 */
package com.ralritor.punchcard.main.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.interfaces.FragmentCallbacks;
import com.ralritor.punchcard.main.accountB.FragmentVerifyEmail;
import com.ralritor.punchcard.main.activity.MainActivity;

/**
 * Settings menu placed in each tab's settings frame. Its screens open in its own child back stack,
 * which MainActivity's back button pops.
 */
public class FragmentSettings extends Fragment implements View.OnClickListener {

    /**
     * Shared by every instance; it holds the title last set by open or reset by the listener.
     */
    private static String backStackTitle = "SETTINGS";
    /**
     * The settings fragment that last opened a screen, the one removeAllFragments clears.
     */
    private static FragmentSettings shown;
    private FragmentCallbacks fragmentCallbacks;
    private View linSettings;
    private FragmentManager.OnBackStackChangedListener backStackChangedListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be MainActivity; any other activity throws ClassCastException here.
        fragmentCallbacks = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        linSettings = view.findViewById(R.id.lin_settings);
        view.findViewById(R.id.tv_edit_profile).setOnClickListener(this);
        view.findViewById(R.id.tv_verify_email).setOnClickListener(this);

        // Kept in a field so onDestroyView can remove the same listener object.
        getChildFragmentManager().addOnBackStackChangedListener(backStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Back on the menu: the menu and its title come back.
                if (getChildFragmentManager().getBackStackEntryCount() == 0) {
                    backStackTitle = "SETTINGS";
                    fragmentCallbacks.changeToolbarText(backStackTitle);
                    linSettings.setVisibility(View.VISIBLE);
                } else {
                    linSettings.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // Removed so later back stack changes don't touch the destroyed view's linSettings.
        getChildFragmentManager().removeOnBackStackChangedListener(backStackChangedListener);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit_profile:
                open(new FragmentEditProfile(), "EDIT PROFILE");
                break;
            case R.id.tv_verify_email:
                open(FragmentVerifyEmail.newInstance(true), "VERIFY EMAIL ADDRESS");
                break;
        }
    }

    private void open(Fragment fragment, String title) {
        // Recorded before the transaction, so removeAllFragments targets this instance even when
        // other tabs hold their own settings fragments.
        shown = this;
        backStackTitle = title;
        fragmentCallbacks.changeToolbarText(title);
        fragmentCallbacks.showBackButton();
        // Each opened screen becomes one back stack entry; back pops it, and the listener shows
        // the menu again when none are left.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.rel_fragment_settings, fragment)
                .addToBackStack(fragment.getClass().getSimpleName())
                .commit();
    }

    public static String getBackStackTitle() {
        return backStackTitle;
    }

    /**
     * Closes every screen opened from settings, back to the menu.
     */
    public static void removeAllFragments() {
        // Does nothing if no screen was ever opened or if that fragment is no longer added.
        if (shown != null && shown.isAdded()) {
            // A null name with INCLUSIVE pops every entry; the pop is asynchronous, and the
            // listener restores the menu once the count reaches zero.
            shown.getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
}
