/*
 * Host hooks for a QR menu choice by position and value, for settings, and for refresh errors.
 */
package com.ralritor.punchcard.interfaces;

public interface ActivityCallback {

    void onQRMenuClick(int position, String value);

    void onSettingsClick();

    void onRefreshedError();
}
