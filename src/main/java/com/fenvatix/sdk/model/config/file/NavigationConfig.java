/*
 * Two navigation flags, both false unless assigned, read through getters named like the fields.
 */
package com.fenvatix.sdk.model.config.file;

public class NavigationConfig {

    private boolean skipWelcome;

    private boolean skipOnboardingSubSelection;

    public boolean skipOnboardingSubSelection() {
        return skipOnboardingSubSelection;
    }

    public boolean skipWelcome() {
        return skipWelcome;
    }

}
