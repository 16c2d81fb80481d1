/*
 * Maps the reply to a pre-authorization into three String fields: correlation id, request_trx_id
 * and result. Gson sets each from its matching key, and any absent key leaves its field null.
 */
package com.fenvatix.sdk.model.config.lannotix;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LannotixPreAuthResponse {

    @SerializedName("correlation_id")
    @Expose
    private String correlationId;

    /**
     * Carries the "request_trx_id" key that LannotixPreAuth also sends.
     */
    @SerializedName("request_trx_id")
    @Expose
    private String requestTrxId;

    /**
     * Result is plain text here; this class enforces no set of values.
     */
    @SerializedName("result")
    @Expose
    private String result;

    public String getCorrelationId() {
        return correlationId;
    }

    public String getRequestTrxId() {
        return requestTrxId;
    }

    public String getResult() {
        return result;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public void setRequestTrxId(String requestTrxId) {
        this.requestTrxId = requestTrxId;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
