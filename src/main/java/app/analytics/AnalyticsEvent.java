package app.analytics;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every analytics event: the event's parameters by name. The event classes add their own
 * fields; the trackers (analytics.EventHandler) pick the events they know.
 */
public class AnalyticsEvent {

    public final HashMap<String, Object> hashMap = new HashMap<>();

    /**
     * The parameters as an analytics bundle: whole numbers as longs, other numbers as doubles,
     * anything else as its text; null values are left out.
     */
    public Bundle getBundle() {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : hashMap.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Integer || value instanceof Long || value instanceof Short) {
                bundle.putLong(entry.getKey(), ((Number) value).longValue());
            } else if (value instanceof Number) {
                bundle.putDouble(entry.getKey(), ((Number) value).doubleValue());
            } else if (value != null) {
                bundle.putString(entry.getKey(), String.valueOf(value));
            }
        }
        return bundle;
    }
}
