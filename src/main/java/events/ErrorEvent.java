package events;

import app.analytics.AnalyticsEvent;

/**
 * An error that the SDK or the player met: its category, its code and the dump of it. It is sent
 * as the "error" event, named after its code.
 */
public class ErrorEvent extends AnalyticsEvent {

    public enum Type {
        error("error"),
        merge_error("merge_error");

        private final String firebaseValue;

        Type(String firebaseValue) {
            this.firebaseValue = firebaseValue;
        }

        public String getFirebaseValue() {
            return firebaseValue;
        }
    }

    public static final class Param {
        public static String errorCodeKey() {
            return "error_code";
        }
    }

    public final Type type;

    public ErrorEvent(String errorType, String errorCode, String dump) {
        this.type = Type.error;
        hashMap.put("error_type", errorType);
        hashMap.put(Param.errorCodeKey(), errorCode);
        hashMap.put("error_dump", dump);
    }

    public Type getType() {
        return type;
    }

    public String getTypeName() {
        return type != null ? type.name() : null;
    }
}
