/*
 * Request event of type USER_NOTIFICATION_PREFERENCE that carries one boolean, the requested
 * notification setting, which is fixed at construction.
 */
package app.user;

import events.PaymentStrings;

public final class NotificationPreferenceRequest extends PaymentStrings {

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final boolean enabled;

    public NotificationPreferenceRequest(boolean enabled) {
        super(PaymentStrings.Type.USER_NOTIFICATION_PREFERENCE, null, null, null, 14, null);
        this.enabled = enabled;
    }
}
