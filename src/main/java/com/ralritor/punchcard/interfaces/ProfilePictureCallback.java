/*
 * Lets a picker report whether the profile picture comes from the gallery or the camera.
 */
package com.ralritor.punchcard.interfaces;

public interface ProfilePictureCallback {

    void fromGallery();

    void fromCamera();
}
