/*
 * Carries the state of a password reset as plain fields with getters and setters, alongside string
 * constants for parameter names, delivery channels and confirmation types. The constants are
 * static, and no instance field in this class is tied to them, so callers decide which constants
 * go with which values. Nothing is validated: any string or null can be stored.
 */
package com.fenvatix.sdk.model.peg;

public class ResetPassword {
    public static final String PARAM_USERNAME = "username";
    public static final String PARAM_LANGUAGE = "language";
    public static final String PARAM_NEW_PASSWORD = "newPassword";
    public static final String PARAM_REATTEMPTING = "reattempting";
    public static final String PARAM_CONFIRM_TYPE = "confirmationType";
    public static final String PARAM_CONFIRM_CODE = "confirmationCode";
    public static final String PARAM_INVALIDATE_PREVIOUS_TOKEN = "invalidatePreviousTokens";

    /**
     * Delivery channel values; setChannel accepts any string, so these two are conventions rather
     * than an enforced set.
     */
    public static final String CHANNEL_SMS = "sms";
    public static final String CHANNEL_EMAIL = "email";

    /**
     * Confirmation type values, paired by name with PARAM_CONFIRM_TYPE; no field of this class
     * stores a confirmation type.
     */
    public static final String CONFIRM_TYPE_OTP = "otp";
    public static final String CONFIRM_TYPE_TOKEN = "token";

    private String correlationId;
    private String deliveryId;
    private String destination;
    private String token;
    private String language;
    private String channel;
    /**
     * Both flags default to false, so an instance whose flags were never set reads as not
     * requiring confirmation and not reattempting.
     */
    private boolean confirmationRequired;
    private boolean reattempting;


    public String getChannel() {
        return channel;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public String getDestination() {
        return destination;
    }

    public String getLanguage() {
        return language;
    }

    public String getToken() {
        return token;
    }

    public boolean isConfirmationRequired() {
        return confirmationRequired;
    }

    public boolean isReattempting() {
        return reattempting;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setConfirmationRequired(boolean confirmationRequired) {
        this.confirmationRequired = confirmationRequired;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setReattempting(boolean reattempting) {
        this.reattempting = reattempting;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
