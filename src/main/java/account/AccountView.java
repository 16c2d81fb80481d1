/*
 * Callbacks for a code-entry screen: error display, entered code, code display, resend.
 */
package account;

/** @noinspection ALL*/
public interface AccountView {
    void showError(String error);

    String getEnteredCode();

    void showCode(String code);

    void onResendCode();
}
