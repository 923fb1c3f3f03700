/*
 * Receives the path of a chosen profile picture.
 */
package com.ralritor.punchcard.interfaces;

public interface SetProfilePictureCallback {

    void setProfilePicture(String path);
}
