/*
 * Holds one URL field, read through getBaseContentUrl, a name that differs from the field's.
 */
package com.fenvatix.sdk.model.config.file;

public class WelcomePageConfigFile {

    private String baseWelcomeContentUrl;

    public String getBaseContentUrl() {
        return baseWelcomeContentUrl;
    }
}
