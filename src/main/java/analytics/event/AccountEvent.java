/*
 * Fixed set of account-screen events, each holding a display string that getValue returns; the
 * string starts as the constructor argument, but setValue can replace it while the program runs.
 */
package analytics.event;

public enum AccountEvent {

    EVENT_CHANGE_PAYMENT_CLICKED("ChangePaymentClicked"),
    EVENT_CANCEL_DEACTIVATION("CancelDeactivation"),
    EVENT_CANCEL_SUBSCRIPTION("CancelSubscription"),
    EVENT_CHANGE_EMAIL_CLICKED("ChangeEmailClicked"),
    EVENT_CHANGE_PASS_CLICKED("ChangePasswordClicked"),
    EVENT_FACEBOOK("FacebookSignup"),
    EVENT_LOGOUT("Logout");

    private String value;

    /**
     * @return String value .
     */
    public final String getValue() {
        return this.value;
    }

    /**
     * Set value .
     *
     * @param value event value .
     */
    public final void setValue(String value) {
        // An enum constant is one shared instance, so this changes the value that every user of
        // the constant sees from then on.
        this.value = value;
    }

    private AccountEvent(String value) {
        this.value = value;
    }
}
