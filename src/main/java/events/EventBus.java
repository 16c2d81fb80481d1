package events;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsTracker;

/**
 * Carries the player's events (what plays, errors, the end of playback) to the analytics
 * manager's trackers.
 */
public class EventBus {

    public final AnalyticsTracker analytics;

    public EventBus(AnalyticsTracker analytics) {
        this.analytics = analytics;
    }

    /**
     * Dropped when there is no analytics manager.
     */
    public void post(AnalyticsEvent event) {
        if (analytics != null) {
            analytics.trackEvent(event);
        }
    }
}
