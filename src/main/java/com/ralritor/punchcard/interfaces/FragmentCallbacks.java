/*
 * Host hooks a fragment calls to change the toolbar title, to show or hide the back, settings,
 * invite and QR buttons, to enable QR scanning, and to switch sections at a selected index.
 */
package com.ralritor.punchcard.interfaces;

public interface FragmentCallbacks {

    void changeToolbarText(String title);

    void showBackButton();

    void hideBackButton();

    void showSettings();

    void hideSettings();

    void setEnableScanQR(Boolean enable);

    void showEvents(int selectedIndex);

    void showLineUp(int selectedIndex);

    void showCatalogue(int selectedIndex);

    void showExperience(int selectedIndex);

    void showBooth(int selectedIndex);

    void showInviteButton();

    void hideInviteButton();

    void showQRButton();

    void hideQRButton();
}
