/*
 * One-method listener called to refresh account content.
 */
package com.ralritor.punchcard.interfaces;

public interface AccountCallback {

    void onAccountRefresh();
}
