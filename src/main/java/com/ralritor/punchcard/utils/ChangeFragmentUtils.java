/*
 * Swaps the fragment shown in the container R.id.rel_fragment, either on an activity's support
 * fragment manager or on a fragment manager handed in directly. Each call makes a new fragment of
 * the given class by reflection and attaches the optional bundle as its arguments. It first tries
 * to pop the back stack to an existing entry for that class. It then either replaces the container
 * without recording history, or adds a back-stack entry only when no matching fragment is already
 * present.
 */
package com.ralritor.punchcard.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.ralritor.punchcard.R;

public class ChangeFragmentUtils {

    /**
     * Set only by the activity factory; changeFragment reads its support fragment manager, so
     * changeFragment needs an instance made by getInstance(AppCompatActivity).
     */
    AppCompatActivity mActivity;
    /**
     * Set only by the FragmentManager factory and read only by changeFragmentChild, so that method
     * needs an instance made by getInstance(FragmentManager).
     */
    FragmentManager mFragmentManager;

    private ChangeFragmentUtils(AppCompatActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Each call builds a new object; nothing is cached or shared between calls.
     */
    public static ChangeFragmentUtils getInstance(AppCompatActivity activity) {
        return new ChangeFragmentUtils(activity);
    }

    private ChangeFragmentUtils(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }

    public static ChangeFragmentUtils getInstance(FragmentManager fragmentManager) {
        return new ChangeFragmentUtils(fragmentManager);
    }

    /**
     * Delegates with a null bundle, so the new fragment gets no arguments.
     */
    public <T> void changeFragment(Class<T> classFragment, Boolean hasBackStack) {
        changeFragment(classFragment, hasBackStack, null);
    }

    public <T> void changeFragment(Class<T> classFragment, Boolean hasBackStack, Bundle bundle) {

        // The back-stack entry is named with the simple class name, while the fragment tag below
        // uses the full name, e.g. com.ralritor.punchcard.HomeFragment gives entry "HomeFragment"
        // and tag "com.ralritor.punchcard.HomeFragment".
        String TAG = classFragment.getSimpleName();
        FragmentManager fmManager = mActivity.getSupportFragmentManager();
        Object fragFragment = null;
        try {
            // newInstance needs an accessible no-argument constructor, and classFragment must be a
            // Fragment subclass or the casts below throw ClassCastException.
            fragFragment = classFragment.newInstance();
            if (bundle != null) {
                ((Fragment) fragFragment).setArguments(bundle);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        boolean isPopBackFragment = false;
        try {
            // With flags 0 this pops every entry above the one named TAG and keeps that entry; it
            // returns true only if something was popped, and an IllegalStateException after state
            // is saved is caught and counts as no pop.
            isPopBackFragment = fmManager.popBackStackImmediate(TAG, 0);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        String _fragTagName = fragFragment.getClass().getName();
        // hasBackStack is unboxed here, so null throws NullPointerException; when false, the
        // container is replaced with an untagged fragment and no back-stack entry, even if the pop
        // above already showed an earlier one.
        if (!hasBackStack) {

            FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Arguments are enter, exit, popEnter and popExit, so the incoming fragment appears
            // without animation and the outgoing one fades out.
            transaction.setCustomAnimations(0, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
            transaction.replace(R.id.rel_fragment, (Fragment) fragFragment);
            // Commits even after the activity has saved its state, so the change can be lost if
            // that state is later restored.
            transaction.commitAllowingStateLoss();

        } else if (!isPopBackFragment && fmManager.findFragmentByTag(_fragTagName) == null) {

            // Reached only when nothing was popped and no fragment with this tag is attached, so
            // asking again for the screen already on top does not stack a duplicate.
            android.support.v4.app.FragmentTransaction ft_main = fmManager.beginTransaction();
            ft_main.setCustomAnimations(0, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
            ft_main.replace(R.id.rel_fragment, (Fragment) fragFragment, _fragTagName);
            // Naming the entry TAG lets a later call for the same class pop back to it.
            ft_main.addToBackStack(TAG);
            ft_main.commitAllowingStateLoss();
        }
    }

    public <T> void changeFragmentChild(Class<T> classFragment, Boolean hasBackStack) {
        changeFragmentChild(classFragment, hasBackStack, null);
    }

    /**
     * Same steps as changeFragment, run on mFragmentManager; the container R.id.rel_fragment must
     * be in the view that manager hosts fragments in.
     */
    public <T> void changeFragmentChild(Class<T> classFragment, Boolean hasBackStack, Bundle bundle) {

        String TAG = classFragment.getSimpleName();
        Object fragFragment = null;
        try {
            fragFragment = classFragment.newInstance();
            if (bundle != null) {
                ((Fragment) fragFragment).setArguments(bundle);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        boolean isPopBackFragment = false;
        try {
            isPopBackFragment = mFragmentManager.popBackStackImmediate(TAG, 0);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        String _fragTagName = fragFragment.getClass().getName();
        if (!hasBackStack) {

            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.setCustomAnimations(0, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
            transaction.replace(R.id.rel_fragment, (Fragment) fragFragment);
            transaction.commitAllowingStateLoss();

        } else if (!isPopBackFragment && mFragmentManager.findFragmentByTag(_fragTagName) == null) {

            android.support.v4.app.FragmentTransaction ft_main = mFragmentManager.beginTransaction();
            ft_main.setCustomAnimations(0, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
            ft_main.replace(R.id.rel_fragment, (Fragment) fragFragment, _fragTagName);
            ft_main.addToBackStack(TAG);
            ft_main.commitAllowingStateLoss();
        }
    }
}
