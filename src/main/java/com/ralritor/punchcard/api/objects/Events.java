/*
 * Title, content and thumbnail model whose thumbnail_url field keeps the JSON key as its Java
 * name.
 */
package com.ralritor.punchcard.api.objects;

public class Events {

    private String title;
    private String content;
    private String thumbnail_url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }
}
