/*
 * One-method listener called to refresh punch card content.
 */
package com.ralritor.punchcard.interfaces;

public interface PunchCardCallback {

    void onPunchCardRefresh();
}
