package events;

import app.analytics.AnalyticsEvent;

/**
 * A product (plan) event, sent under its kind; no kinds are sent yet.
 */
public class ProductEvent extends AnalyticsEvent {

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

    public ProductEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public String getTypeName() {
        return type != null ? type.name() : null;
    }
}
