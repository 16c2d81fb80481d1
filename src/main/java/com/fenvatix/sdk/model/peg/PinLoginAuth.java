/*
 * Holds an authkey and authSecret pair as strings, with a getter and setter for each. Nothing is
 * validated or transformed.
 */
package com.fenvatix.sdk.model.peg;

public class PinLoginAuth {

    private String authkey;
    private String authSecret;
    public String getAuthkey() {
        return authkey;
    }
    public void setAuthkey(String authkey) {
        this.authkey = authkey;
    }
    public String getAuthSecret() {
        return authSecret;
    }
    public void setAuthSecret(String authSecret) {
        this.authSecret = authSecret;
    }



}
