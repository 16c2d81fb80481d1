// Stand-in for the Infobip mobile-messaging SDK (not served by the registry; no push service is
// rebuilt): this device's installation, with whether push registration is on.
package org.infobip.mobile.messaging;

public class Installation {
    private Boolean pushRegistrationEnabled;

    public void setPushRegistrationEnabled(Boolean enabled) {
        pushRegistrationEnabled = enabled;
    }

    public Boolean getPushRegistrationEnabled() {
        return pushRegistrationEnabled;
    }
}
