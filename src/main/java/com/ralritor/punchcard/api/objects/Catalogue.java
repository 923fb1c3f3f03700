/*
 * Read-only catalogue item: a name, details, an image URL, an int points value and a uuid, each
 * field named after its JSON key.
 */
package com.ralritor.punchcard.api.objects;

public class Catalogue {

    private String name;
    private String details;
    private String image_url;
    private int points;
    private String uuid;

    public String getName() {
        return name;
    }

    public String getDetails() {
        return details;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getPoints() {
        return points;
    }

    public String getUuid() {
        return uuid;
    }
}
