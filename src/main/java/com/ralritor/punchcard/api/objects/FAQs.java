/*
 * FAQ entry with a title, content, and a thumbnail URL mapped from thumbnail_url, shaped the same
 * as EventInfo.
 */
package com.ralritor.punchcard.api.objects;

import com.google.gson.annotations.SerializedName;

public class FAQs {

    private String title;
    private String content;
    @SerializedName("thumbnail_url")
    private String thumbnailUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
