package app.analytics;

import java.util.HashMap;

/**
 * Base of every analytics event: the event's parameters by name. The event classes add their own
 * fields; the trackers (analytics.EventHandler) pick the events they know.
 */
public class AnalyticsEvent {

    public final HashMap<String, Object> hashMap = new HashMap<>();
}
