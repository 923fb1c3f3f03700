/*
 * Display model for a rewards-style list item: image URL and name read from image_url and name, a
 * date string, and an int status that reads 0 when absent. Branches subclasses it.
 */
package com.ralritor.punchcard.api.objects;

import com.google.gson.annotations.SerializedName;

public class CardRewards {

    @SerializedName("image_url")
    private String imageURL;
    @SerializedName("name")
    private String cardRewardName;
    private String date;
    private int status;

    public String getImageURL() {
        return imageURL;
    }

    public String getCardRewardName() {
        return cardRewardName;
    }

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }
}
