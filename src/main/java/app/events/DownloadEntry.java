package app.events;

import app.analytics.AnalyticsEvent;

/**
 * The payment methods started loading for this user.
 */
public class DownloadEntry extends AnalyticsEvent {

    public DownloadEntry(String globalUserId) {
        hashMap.put("global_user_id", globalUserId);
    }
}
