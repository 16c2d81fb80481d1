package com.lannotix.fortpaymentsdk.domain.model;

import java.io.Serializable;
import java.util.Map;

/**
 * The gateway's answer (or the SDK's own, for a call that failed): every field of it, and whether
 * the operation went through. StcActivity returns it to the caller under "sdkResp".
 */
public class SdkResponse implements Serializable {

    private final boolean success;
    private final String responseMessage;
    private final Map<String, Object> responseMap;

    public SdkResponse(boolean success, String responseMessage, Map<String, Object> responseMap) {
        this.success = success;
        this.responseMessage = responseMessage;
        this.responseMap = responseMap;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public Map<String, Object> getResponseMap() {
        return responseMap;
    }

    @Override
    public String toString() {
        return "SdkResponse{success=" + success + ", " + responseMap + "}";
    }
}
