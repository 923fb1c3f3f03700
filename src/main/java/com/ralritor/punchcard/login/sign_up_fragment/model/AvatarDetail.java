/*
 * Holds one avatar as read by Gson from the JSON keys base_64_image and name, plus a local
 * selection flag.
 */
package com.ralritor.punchcard.login.sign_up_fragment.model;

import com.google.gson.annotations.SerializedName;

public class AvatarDetail {
    @SerializedName("base_64_image")
    public String base64Image;

    @SerializedName("name")
    public String name;

    boolean selected = false;
}
