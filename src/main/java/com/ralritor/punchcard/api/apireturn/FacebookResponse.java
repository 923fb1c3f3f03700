/*
 * Gson model of a Facebook profile reply: the JSON "name" maps to fullName, "id" maps to
 * faceBookID, and email keeps its own key.
 */
package com.ralritor.punchcard.api.apireturn;

import com.google.gson.annotations.SerializedName;

public class FacebookResponse {

    @SerializedName("name")
    private String fullName;
    private String email;
    @SerializedName("id")
    private String faceBookID;

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getFaceBookID() {
        return faceBookID;
    }
}
