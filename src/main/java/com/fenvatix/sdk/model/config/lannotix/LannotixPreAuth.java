/*
 * Models a pre-authorization body for Gson, with top-level user id, payment instrument and
 * request_trx_id, plus PaymentInfo under "payment_info" and PreAuthInfo under "pre_auth_info".
 * Each setter replaces a field without checks.
 */
package com.fenvatix.sdk.model.config.lannotix;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LannotixPreAuth {

    /**
     * Nested objects stay null until set, and by default Gson writes no key for a null field
     * unless serializeNulls is enabled.
     */
    @SerializedName("payment_info")
    @Expose
    private PaymentInfo paymentInfo;

    @SerializedName("payment_instrument")
    @Expose
    private String paymentInstrument;

    /**
     * Holds the customer details; set it before serializing if the body must carry
     * "pre_auth_info".
     */
    @SerializedName("pre_auth_info")
    @Expose
    private PreAuthInfo preAuthInfo;

    /**
     * Same key as in LannotixPreAuthResponse, so the two sides can be matched.
     */
    @SerializedName("request_trx_id")
    @Expose
    private String requestTrxId;

    @SerializedName("user_id")
    @Expose
    private String userId;

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public String getPaymentInstrument() {
        return paymentInstrument;
    }

    public PreAuthInfo getPreAuthInfo() {
        return preAuthInfo;
    }

    public String getRequestTrxId() {
        return requestTrxId;
    }

    public String getUserId() {
        return userId;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public void setPaymentInstrument(String paymentInstrument) {
        this.paymentInstrument = paymentInstrument;
    }

    public void setPreAuthInfo(PreAuthInfo preAuthInfo) {
        this.preAuthInfo = preAuthInfo;
    }

    public void setRequestTrxId(String requestTrxId) {
        this.requestTrxId = requestTrxId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
