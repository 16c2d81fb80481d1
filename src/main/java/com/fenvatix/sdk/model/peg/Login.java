/*
 * Holds a user id, token and issuedAt string with accessors, plus string constants naming request
 * parameters.
 */
package com.fenvatix.sdk.model.peg;

public class Login {
    public static final String PARAM_USER = "username";
    public static final String PARAM_PASS = "password";
    public static final String PARAM_TOKEN = "userToken";
    public static final String PARAM_SOCIAL_PROVIDER = "provider";
    public static final String PARAM_CODE = "code";
    private String userId;
    private String token;
    /**
     * Kept as the raw string; no date parsing happens here, so any format checks fall to callers.
     */
    private String issuedAt;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIssuedAt() {
        return issuedAt;
    }

    public void setIssuedAt(String issuedAt) {
        this.issuedAt = issuedAt;
    }
}
