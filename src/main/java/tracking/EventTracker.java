package tracking;

import app.analytics.AnalyticsEvent;

/**
 * Takes analytics events to pass on (to an AnalyticsTracker).
 */
public interface EventTracker {

    void track(AnalyticsEvent event);
}
