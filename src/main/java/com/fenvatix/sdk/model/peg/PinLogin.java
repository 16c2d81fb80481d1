/*
 * Holds a user id, token, pin, error code and status code with accessors, plus string constants
 * naming request parameters. The int codes read 0 until set.
 */
package com.fenvatix.sdk.model.peg;

public class PinLogin {
    private String uid;
    private String token;
    private String pin;
    private int errorCode;
    private int statusCode;

    private int apiVersion;

    /**
     * PARAM_TOKEN here is "userToken", the same text as Login.PARAM_TOKEN.
     */
    public static final String  PARAM_USER="username";
    public static final String  PARAM_PASS="password";
    public static final String  PARAM_TOKEN="userToken";
    public static final String  PARAM_SOCIAL_PROVIDER="provider";

    public int getErrorCode() {
        return errorCode;
    }
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }


    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


    /**
     * Reads the uid field. setUserId writes the same field, so the accessor names and the field
     * name differ.
     */
    public String getUserId() {
        return uid;
    }

    public void setUserId(String uid) {
        this.uid = uid;
    }

}
