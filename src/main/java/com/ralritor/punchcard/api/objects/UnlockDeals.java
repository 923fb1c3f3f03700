/*
 * Deal model with a title, content, a thumbnail URL and an Android external link.
 */
package com.ralritor.punchcard.api.objects;

import com.google.gson.annotations.SerializedName;

public class UnlockDeals {

    private String title;
    private String content;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;
    private String android_external_link;

    /**
     * The only constructor sets just the external link, so title, content and thumbnailUrl stay
     * null unless parsing fills them.
     */
    public UnlockDeals(String android_external_link) {
        this.android_external_link = android_external_link;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getAndroid_external_link() {
        return android_external_link;
    }
}
