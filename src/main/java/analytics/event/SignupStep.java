/*
 * Sign-up flow steps, each mapped to a fixed action string.
 */
package analytics.event;

public enum SignupStep {
    signup_step1("signup_step1"),
    signup_step2("signup_step2"),
    signup_step3("signup_step3"),
    signup_step4("signup_step4"),
    /**
     * The only constant whose string differs from its name: signup_thankyou yields "thank_you".
     */
    signup_thankyou("thank_you");

    /**
     * the action .
     */
    private final String action;
    /**
     * Constructor.
     *
     * @param action action name .
     */
    SignupStep(String action) {
        this.action = action;
    }
    /**
     * @return String action .
     */
    public final String getAction() {
        return this.action;
    }
}
