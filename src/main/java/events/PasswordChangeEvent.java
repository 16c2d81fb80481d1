package events;

import app.analytics.AnalyticsEvent;

/**
 * The user sent a new password, with the method-of-payment detail and whether other devices are
 * signed out.
 */
public class PasswordChangeEvent extends AnalyticsEvent {

    public PasswordChangeEvent(String mopDetail, boolean forceLogout) {
        hashMap.put("mop_detail", mopDetail);
        hashMap.put("force_logout", forceLogout);
    }
}
