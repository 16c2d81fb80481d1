/*
 * Read-only holder for a status string and a token string.
 */
package com.fenvatix.sdk.model.peg;

public class ThePlatformToken {

    private String status;
    private String token;

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }
}
