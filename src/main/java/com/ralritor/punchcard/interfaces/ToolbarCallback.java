/*
 * Lets a screen set the host's toolbar title and make the toolbar visible.
 */
package com.ralritor.punchcard.interfaces;

public interface ToolbarCallback {

    void setTitle(String title);

    void show();
}
