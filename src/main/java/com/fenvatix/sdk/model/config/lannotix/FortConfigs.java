/*
 * Holds the merchant settings nested inside LannotixConfiguration, which Gson fills from JSON
 * through the key in each SerializedName. Every field is a String with a plain getter and setter
 * that does no checks, so a value absent from the reply stays null.
 */
package com.fenvatix.sdk.model.config.lannotix;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the "configs" object in LannotixConfiguration. Gson matches the JSON keys, not the
 * field names.
 */
public class FortConfigs {

    /**
     * Expose matters only when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; in that case a field without it is neither read nor
     * written.
     */
    @SerializedName("access_code")
    @Expose
    private String accessCode;

    @SerializedName("merchant_identifier")
    @Expose
    private String merchantIdentifier;

    /**
     * The JSON keys spell "pharase"; renaming the field is harmless, but changing the key string
     * stops Gson from filling it.
     */
    @SerializedName("request_signature_pharase")
    @Expose
    private String requestSignaturePharase;

    @SerializedName("response_signature_pharase")
    @Expose
    private String responseSignaturePharase;

    @SerializedName("tokenization_api")
    @Expose
    private String tokenizationApi;

    public String getAccessCode() {
        return accessCode;
    }

    public String getMerchantIdentifier() {
        return merchantIdentifier;
    }

    public String getRequestSignaturePharase() {
        return requestSignaturePharase;
    }

    public String getResponseSignaturePharase() {
        return responseSignaturePharase;
    }

    public String getTokenizationApi() {
        return tokenizationApi;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public void setMerchantIdentifier(String merchantIdentifier) {
        this.merchantIdentifier = merchantIdentifier;
    }

    public void setRequestSignaturePharase(String requestSignaturePharase) {
        this.requestSignaturePharase = requestSignaturePharase;
    }

    public void setResponseSignaturePharase(String responseSignaturePharase) {
        this.responseSignaturePharase = responseSignaturePharase;
    }

    public void setTokenizationApi(String tokenizationApi) {
        this.tokenizationApi = tokenizationApi;
    }
}
