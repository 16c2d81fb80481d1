package com.lannotix.fortpaymentsdk.utils;

import com.lannotix.fortpaymentsdk.domain.model.SdkResponse;

import java.util.HashMap;

/**
 * Reads the gateway's answer: "status" is "success" when the operation went through,
 * "response_message" says why when it did not.
 */
public final class MapUtils {

    private MapUtils() {
    }

    public static SdkResponse collectResponseFromHashMap(HashMap<String, Object> map) {
        Object message = map.get("response_message");
        return new SdkResponse("success".equals(map.get("status")), message == null ? null : message.toString(), map);
    }
}
