/*
 * Subscription flow steps with a fixed label. Both getS and toString return that label, so string
 * concatenation shows "Step 1" rather than S1.
 */
package analytics.event;

public enum SubscriptionStep {
    S1("Step 1"),
    S2("Step 2"),
    S3("Step 3"),
    TRANSACTION("Transaction"),
    /**
     * DISCONNECT prints as "Deactivation".
     */
    DISCONNECT("Deactivation");

    private final String label;

    private SubscriptionStep(String label) {
        this.label = label;
    }

    /**
     * @return label String  .
     */
    public final String getS() {
        return label;
    }

    /**
     * @return label name .
     */
    @Override
    public String toString() {
        return label;
    }
}
