/*
 * Keeps a welcome page config file and reads its base content URL on each call.
 */
package com.fenvatix.sdk.model.config;

import com.fenvatix.sdk.model.config.file.WelcomePageConfigFile;

public class WelcomePageConfig {

    private WelcomePageConfigFile welcomePageConfigFile;

    public WelcomePageConfig(WelcomePageConfigFile welcomePageConfigFile) {
        this.welcomePageConfigFile = welcomePageConfigFile;
    }

    public String getBaseContentUrl() {
        // The file's getter reads a field named baseWelcomeContentUrl.
        return welcomePageConfigFile.getBaseContentUrl();
    }

}
