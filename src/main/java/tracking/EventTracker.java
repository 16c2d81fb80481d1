package tracking;

import app.analytics.AnalyticsEvent;

/**
 * Takes analytics events to pass on (to an AnalyticsTracker); track and trackEvent are one call.
 */
public interface EventTracker {

    void track(AnalyticsEvent event);

    default void trackEvent(AnalyticsEvent event) {
        track(event);
    }
}
