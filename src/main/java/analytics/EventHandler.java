package analytics;

import app.analytics.AnalyticsEvent;

/**
 * One analytics service (Firebase, Mixpanel, ...): it says which events it takes, and sends them.
 */
public interface EventHandler {

    boolean accepts(AnalyticsEvent event);

    void handleEvent(AnalyticsEvent event);
}
