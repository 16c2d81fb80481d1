package app.analytics;

import android.os.Bundle;

import com.fenvatix.sdk.model.peg.User;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Base of every analytics event: the event's parameters by name. The event classes add their own
 * fields; the trackers (analytics.EventHandler) pick the events they know.
 */
public class AnalyticsEvent {

    public final HashMap<String, Object> hashMap = new HashMap<>();

    public static final Companion Companion = new Companion();

    public AnalyticsEvent() {
    }

    public AnalyticsEvent(EventType type) {
        hashMap.put("event", type.name());
    }

    public AnalyticsEvent(Action action) {
        hashMap.put("action", action.name());
    }

    /**
     * A sign-in step: its action, the data that goes with it and the provider signed in with.
     */
    public AnalyticsEvent(Action action, Map<String, Object> data, String label, LoginProvider provider) {
        this(action);
        if (data != null) {
            hashMap.putAll(data);
        }
        hashMap.put("label", label);
        hashMap.put("provider", provider != null ? provider.name() : null);
    }

    /**
     * Each set mask bit leaves out the matching argument: data 2, label 4, provider 8.
     */
    public AnalyticsEvent(Action action, Map<String, Object> data, String label, LoginProvider provider, int mask, DefaultConstructorMarker marker) {
        this(action, (mask & 2) != 0 ? null : data, (mask & 4) != 0 ? null : label, (mask & 8) != 0 ? null : provider);
    }

    /**
     * An action on a screen, with the user, the network and whether the user is signed in.
     */
    public AnalyticsEvent(String screen, String action, String label, User user, String networkType, boolean authenticated) {
        hashMap.put("screen", screen);
        hashMap.put("action", action);
        hashMap.put("label", label);
        hashMap.put("user_id", user != null ? user.getGlobalUserId() : null);
        hashMap.put("network_type", networkType);
        hashMap.put("authenticated", authenticated);
    }

    public enum EventType {
        StartWatchingCTA
    }

    public enum Action {
        StartWatchingCTA,
        merge_start,
        merge_ok,
        merge_user_cancels,
        merge_wrong_password,
        merge_error,
        facebook_id_already_exists
    }

    public enum LoginProvider {
        Facebook
    }

    /**
     * The keys under which an error's text and code go into an event's data.
     */
    public static final class Companion {
        public String getErrorKey() {
            return "error";
        }

        public String getErrorCodeKey() {
            return "error_code";
        }
    }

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
