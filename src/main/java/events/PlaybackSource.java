package events;

import app.analytics.AnalyticsEvent;

/**
 * A playback analytics event, sent under its name; the user who plays is added to it
 * (SuperPropertiesEnricher).
 */
public class PlaybackSource extends AnalyticsEvent {

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public String getUserKey() {
            return "user";
        }

        public String getGlobalUserIdKey() {
            return "global_user_id";
        }
    }

    public final String eventName;

    public PlaybackSource(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return eventName;
    }
}
