/*
 * Read-only avatar model: a description, a personality, and an image carried as a base-64 string
 * under base_64_image.
 */
package com.ralritor.punchcard.api.objects;

public class Avatar {

    private String description;
    private String personality;
    private String base_64_image;

    public String getDescription() {
        return description;
    }

    public String getPersonality() {
        return personality;
    }

    public String getBase_64_image() {
        return base_64_image;
    }
}
