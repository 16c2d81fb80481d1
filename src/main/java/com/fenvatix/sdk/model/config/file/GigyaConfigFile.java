/*
 * Holds an API domain and API key pair, read by plain getters.
 */
package com.fenvatix.sdk.model.config.file;

public class GigyaConfigFile {

    private String gigyaAPIDomain;

    private String gigyaAPIKey;

    public String getGigyaAPIDomain() {
        return gigyaAPIDomain;
    }

    public String getGigyaAPIKey() {
        return gigyaAPIKey;
    }
}
