/*
 * Holds user id, email, username, first and last name, social provider, language, two timestamps,
 * a nested SessionData and a free-trial flag, each with a getter and setter. Static constants name
 * request parameters, and SIGNUP_TYPE lists the two signup kinds.
 */
package com.fenvatix.sdk.model.peg;

public class Register {

    public static final String PARAM_USER = "username";
    public static final String PARAM_FIRST_NAME="firstName";
    public static final String PARAM_LAST_NAME="lastName";
    public static final String PARAM_PASS = "password";

    /**
     * PARAM_TOKEN here is "socialUserToken", not the "userToken" used by Login and PinLogin, so
     * the constants of these classes are not interchangeable.
     */
    public static final String   PARAM_TOKEN="socialUserToken";
    public static final String   PARAM_EMAIL="email";
    public static final String   PARAM_PHONE="phoneNumber";
    public static final String   PARAM_LANGUAGE="language";
    public static final String   PARAM_SIGNUP_TYPE="signupType";
    public static final String   PARAM_SOCIAL_PROVIDER="socialProvider";
    public static final String CONFIRMATION_CODE = "confirmationCode";

    /**
     * The constants are lowercase, so name() and toString() give "email" and "mobile" directly.
     */
    public enum SIGNUP_TYPE {email,mobile}

    private String userId;
    private String email;
    private String username;
    private String firstName;
    private String lastName;
    private String socialProvider;
    private String language;

    /**
     * Timestamps stay raw strings; no parsing or ordering happens in this class.
     */
    private String lastUpdatedTime;
    private String createdTime;

    private SessionData sessionData;

    /**
     * Boxed but starts at false, and setIsFreeTrialEnabled stores only primitives. So code here
     * never leaves it null before isFreeTrialEnabled unboxes it.
     */
    private Boolean freeTrialEnabled = false;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getSocialProvider() {
        return socialProvider;
    }

    public void setSocialProvider(String socialProvider) {
        this.socialProvider = socialProvider;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLastUpdatedTime() {
        return lastUpdatedTime;
    }

    public void setLastUpdatedTime(String lastUpdatedTime) {
        this.lastUpdatedTime = lastUpdatedTime;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public SessionData getSessionData() {
        return sessionData;
    }

    public void setSessionData(SessionData sessionData) {
        this.sessionData = sessionData;
    }

    public boolean isFreeTrialEnabled() {
        return freeTrialEnabled;
    }

    /**
     * The setter name carries an Is prefix that the getter lacks.
     */
    public void setIsFreeTrialEnabled(boolean isEnabled) {
        freeTrialEnabled = isEnabled;
    }

    /**
     * A static nested class, so it can be created without a Register instance. It holds the issue
     * time and token as strings.
     */
    public static class SessionData{
        private String issuedAt;
        private String token;

        public String getIssuedAt() {
            return issuedAt;
        }

        public void setIssuedAt(String issuedAt) {
            this.issuedAt = issuedAt;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
