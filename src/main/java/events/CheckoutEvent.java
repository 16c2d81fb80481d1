/*
 * Holds one checkout kind for analytics and gives it back either as the enum constant or as that
 * constant's name.
 */
package events;

import app.analytics.AnalyticsEvent;

/**
 * A checkout event, sent under its kind; no kinds are sent yet.
 */
public class CheckoutEvent extends AnalyticsEvent {

    public enum Type {
        ;

        private final String firebaseValue;

        Type(String firebaseValue) {
            this.firebaseValue = firebaseValue;
        }

        public String getFirebaseValue() {
            return firebaseValue;
        }
    }

    public final Type type;

    public CheckoutEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public String getTypeName() {
        // A null kind yields a null name here instead of failing on name().
        return type != null ? type.name() : null;
    }
}
