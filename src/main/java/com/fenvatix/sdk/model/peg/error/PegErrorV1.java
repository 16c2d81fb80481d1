/*
 * Parses an error that uses snake_case keys from JSON. createFromJson needs error_code,
 * description and correlation_id and throws JSONException when any of them is absent, while
 * external_error_code is optional. The accessor names keep the JSON key spelling.
 */
package com.fenvatix.sdk.model.peg.error;

import org.json.JSONException;
import org.json.JSONObject;

public class PegErrorV1 {
    /**
     * "NON" remains only on objects built through the constructor; createFromJson replaces it or
     * throws.
     */
    private String error_code = "NON";
    private String description;
    private String correlation_id;
    private String external_error_code;

    public static PegErrorV1 createFromJson(JSONObject json) throws JSONException {
        if (json == null) {
            throw new JSONException("Json Can´ be null");
        }

        PegErrorV1 pegError = new PegErrorV1();
        pegError.error_code = json.getString("error_code");
        pegError.description = json.getString("description");
        pegError.correlation_id = json.getString("correlation_id");
        // optString with no fallback returns an empty string, not null, when the key is missing.
        pegError.external_error_code = json.optString("external_error_code");

        return pegError;
    }

    public PegErrorV1() {
    }

    public String getCorrelation_id() {
        return correlation_id;
    }

    public String getDescription() {
        return description;
    }

    public String getError_code() {
        return error_code;
    }

    public String getExternal_error_code() {
        return external_error_code;
    }

    public void setCorrelation_id(String correlation_id) {
        this.correlation_id = correlation_id;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setExternal_error_code(String external_error_code) {
        this.external_error_code = external_error_code;
    }
}
