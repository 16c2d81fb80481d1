package events;

import app.analytics.AnalyticsEvent;

/**
 * A payment step, sent under its kind; operator and card payments add the operator or the card to
 * the event name.
 */
public class PaymentEvent extends AnalyticsEvent {

    public enum Type {
        OperatorDCB("payment_operator_"),
        CreditCard("payment_card_");

        private final String firebaseValue;

        Type(String firebaseValue) {
            this.firebaseValue = firebaseValue;
        }

        public String getFirebaseValue() {
            return firebaseValue;
        }
    }

    public static final class Param {
        public static String operatorKey() {
            return "operator";
        }

        public static String cardKey() {
            return "card";
        }
    }

    public final Type type;

    public PaymentEvent(Type type) {
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public String getTypeName() {
        return type != null ? type.name() : null;
    }
}
