/*
 * Parses a payment gateway error from JSON into a bean. createFromJson requires httpStatusCode,
 * errorCode, details and message, and getInt and getString throw JSONException when any of them is
 * absent. providerErrorCode and paymentGatewayCode are optional and default to empty strings. The
 * public constructor and setters let callers build an error by hand.
 */
package com.fenvatix.sdk.model.peg.error;

import org.json.JSONException;
import org.json.JSONObject;

public class PegErrorV02 {
    /**
     * "NON" remains only on instances made with the constructor and never given an errorCode.
     * createFromJson always overwrites it or throws.
     */
    private String errorCode = "NON";
    private String details;
    private String message;
    private String paymentGatewayCode;
    private String providerErrorCode;
    private int httpStatusCode;

    public static PegErrorV02 createFromJson(JSONObject json) throws JSONException {
        if (json == null) {
            throw new JSONException("Json Can´ be null");
        }

        PegErrorV02 pegError = new PegErrorV02();
        // Keys are read in this order. The first missing required key throws, and the partly
        // filled object is never returned.
        pegError.httpStatusCode = json.getInt("httpStatusCode");
        pegError.errorCode = json.getString("errorCode");
        pegError.providerErrorCode = json.optString("providerErrorCode", "");
        pegError.paymentGatewayCode = json.optString("paymentGatewayCode", "");
        pegError.details = json.getString("details");
        pegError.message = json.getString("message");

        return pegError;
    }

    public PegErrorV02() {
    }

    public String getDetails() {
        return details;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public String getMessage() {
        return message;
    }

    public String getPaymentGatewayCode() {
        return paymentGatewayCode;
    }

    public String getProviderErrorCode() {
        return providerErrorCode;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPaymentGatewayCode(String paymentGatewayCode) {
        this.paymentGatewayCode = paymentGatewayCode;
    }

    public void setProviderErrorCode(String providerErrorCode) {
        this.providerErrorCode = providerErrorCode;
    }
}
