/*
 * Holds one token string, which nothing in the class sets.
 */
package com.ralritor.punchcard.api;

public class Token {

    private String token;

    public String getToken() {
        return token;
    }
}
