/*
 * Holds the token reply that Gson maps from JSON: merchant and device details, the sdk_token, a
 * signature and two numeric codes. String fields default to null and the int fields to 0 when
 * their keys are absent.
 */
package com.fenvatix.sdk.model.config.lannotix;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LannotixTokenResponse {

    @SerializedName("access_code")
    @Expose
    private String accessCode;

    @SerializedName("device_id")
    @Expose
    private String deviceId;

    @SerializedName("language")
    @Expose
    private String language;

    @SerializedName("merchant_identifier")
    @Expose
    private String merchantIdentifier;

    /**
     * As an int, a missing response_code reads as 0 and cannot be told apart from a reply that
     * sends 0; a non-numeric value makes Gson throw while parsing.
     */
    @SerializedName("response_code")
    @Expose
    private int responseCode;

    @SerializedName("response_message")
    @Expose
    private String responseMessage;

    @SerializedName("sdk_token")
    @Expose
    private String sdkToken;

    @SerializedName("service_command")
    @Expose
    private String serviceCommand;

    /**
     * The signature is stored as received; this class does not check it against the other fields.
     */
    @SerializedName("signature")
    @Expose
    private String signature;

    /**
     * Status follows the same int rule as responseCode, so an absent key means 0.
     */
    @SerializedName("status")
    @Expose
    private int status;

    public String getAccessCode() {
        return accessCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getLanguage() {
        return language;
    }

    public String getMerchantIdentifier() {
        return merchantIdentifier;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public String getSdkToken() {
        return sdkToken;
    }

    public String getServiceCommand() {
        return serviceCommand;
    }

    public String getSignature() {
        return signature;
    }

    public int getStatus() {
        return status;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMerchantIdentifier(String merchantIdentifier) {
        this.merchantIdentifier = merchantIdentifier;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    public void setSdkToken(String sdkToken) {
        this.sdkToken = sdkToken;
    }

    public void setServiceCommand(String serviceCommand) {
        this.serviceCommand = serviceCommand;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
