package com.lannotix.fortpaymentsdk.domain.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The merchant's payment request as the app hands it to the SDK (StcActivity.start): the gateway's
 * fields (merchant_reference, amount, currency, language, sdk_token, token_name, ...) by name.
 */
public class FortRequest implements Serializable {

    private Map<String, Object> requestMap = new HashMap<>();

    public Map<String, Object> getRequestMap() {
        return requestMap;
    }

    public void setRequestMap(Map<String, Object> requestMap) {
        this.requestMap = requestMap;
    }
}
