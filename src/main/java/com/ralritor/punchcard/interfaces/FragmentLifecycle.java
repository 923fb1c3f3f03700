/*
 * Pause and resume hooks a host can call on a fragment.
 */
package com.ralritor.punchcard.interfaces;

public interface FragmentLifecycle {

    void onPauseFragment();

    void onResumeFragment();
}
