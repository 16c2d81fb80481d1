/*
 * Gathers the reply fields that Gson maps from the configuration JSON, with the merchant settings
 * nested as a FortConfigs object under "configs". Callers read the parts through getters, and the
 * setters only overwrite fields without checks.
 */
package com.fenvatix.sdk.model.config.lannotix;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Top-level Gson model of the Lannotix configuration reply. Any key missing from the JSON leaves
 * its field null.
 */
public class LannotixConfiguration {
    @SerializedName("correlation_id")
    @Expose
    private String correlationId;

    /**
     * A missing or null "configs" object leaves fortConfigs null, so check it before reading its
     * fields.
     */
    @SerializedName("configs")
    @Expose
    private FortConfigs fortConfigs;

    /**
     * The key is spelled "payment_instument" here, unlike "payment_instrument" in LannotixPreAuth.
     * Keep each key as it stands.
     */
    @SerializedName("payment_instument")
    @Expose
    private String paymentInstument;

    @SerializedName("result")
    @Expose
    private String result;

    /**
     * The status code is kept as a String, so a numeric reply such as 200 arrives as "200" and
     * must be compared as text.
     */
    @SerializedName("status_code")
    @Expose
    private String statusCode;

    @SerializedName("url")
    @Expose
    private String url;

    public String getCorrelationId() {
        return correlationId;
    }

    public FortConfigs getFortConfigs() {
        return fortConfigs;
    }

    public String getPaymentInstument() {
        return paymentInstument;
    }

    public String getResult() {
        return result;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getUrl() {
        return url;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public void setFortConfigs(FortConfigs fortConfigs) {
        this.fortConfigs = fortConfigs;
    }

    public void setPaymentInstument(String paymentInstument) {
        this.paymentInstument = paymentInstument;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
