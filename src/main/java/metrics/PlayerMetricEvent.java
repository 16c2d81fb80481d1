package metrics;

import app.analytics.AnalyticsEvent;

/**
 * A player metric (the share watched, the end of playback) of a screen and action, for a title:
 * the metric's index and its value.
 */
public class PlayerMetricEvent extends AnalyticsEvent {
    public PlayerMetricEvent(String screen, String action, String titleId, String metricIndex, int value, analytics.event.EventType type) {
        hashMap.put("screen", screen);
        hashMap.put("action", action);
        hashMap.put("title_id", titleId);
        hashMap.put("metric_index", metricIndex);
        hashMap.put("value", value);
        hashMap.put("type", type);
    }
}
