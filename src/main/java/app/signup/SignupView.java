/*
 * Callbacks the sign-up presenter uses to report verification, registration, linking and error
 * outcomes to the screen.
 */
package app.signup;

import com.fenvatix.sdk.exception.FenvaTixError;

import mvp.BaseView;

public interface SignupView extends BaseView {
    void onFacebookLinked();

    void onSignupError(FenvaTixError error);

    void onRegistrationSuccess(String accountStatus);

    void onVerificationSent(String transactionId);

    void onVerificationFailed();

    void onGeneralError(FenvaTixError error);

    public static final class ViewDefaults {
        /**
         * Bit 1 of mask replaces accountStatus with null, and a non-null marker throws. The
         * presenter always passes mask 1, so the status is null on those paths.
         */
        public static void callRegistrationSuccess$default(SignupView view, String accountStatus, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onRegistrationSuccess");
            } else {
                if ((mask & 1) != 0) {
                    accountStatus = null;
                }

                view.onRegistrationSuccess(accountStatus);
            }
        }
    }
}
