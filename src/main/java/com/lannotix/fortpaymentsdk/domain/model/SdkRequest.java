package com.lannotix.fortpaymentsdk.domain.model;

import java.util.HashMap;
import java.util.Map;

/**
 * One call to the payment gateway: the fields that are sent as its body.
 */
public class SdkRequest {

    private Map<String, Object> requestMap;

    public SdkRequest(Map<String, Object> requestMap) {
        this.requestMap = new HashMap<>(requestMap);
    }

    public Map<String, Object> getRequestMap() {
        return requestMap;
    }

    public void setRequestMap(Map<String, Object> requestMap) {
        this.requestMap = requestMap;
    }
}
