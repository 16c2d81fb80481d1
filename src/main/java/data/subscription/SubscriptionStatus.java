package data.subscription;

/**
 * The state of a billing account's subscription, as the backend writes it.
 */
public final class SubscriptionStatus {

    private SubscriptionStatus() {
    }

    public enum State {
        ACTIVE("Active");

        public final String value;

        State(String value) {
            this.value = value;
        }
    }
}
