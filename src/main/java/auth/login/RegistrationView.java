/*
 * Callbacks a login presenter uses to report results: a received transaction id, and registration
 * or login success with an optional account status.
 */
package auth.login;

import mvp.BaseView;

public interface RegistrationView extends BaseView {
    void onTransactionReceived(String transactionId);

    void onRegistrationSuccess(Object result, String accountStatus);

    /** Applies the default arguments of {@link #onRegistrationSuccess}. */
    final class DefaultImpls {
        public static void onRegistrationSuccess$default(RegistrationView registrationView, Object result, String accountStatus, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onRegistrationSuccess");
            }
            // Mask bit 2 replaces the account status with null. LoginPresenter passes mask 2 when
            // no status is known.
            registrationView.onRegistrationSuccess(result, (mask & 2) != 0 ? null : accountStatus);
        }
    }
}
