/*
 * Actions a login presenter must offer: sign-in, mobile verification and sign-up. The nested
 * helper supplies Kotlin-style defaults for verifyMobile.
 */
package auth.login;

import com.fenvatix.sdk.model.peg.RequestVerification;

import mvp.BasePresenter;

public interface LoginView extends BasePresenter {
    void login(String email, String password);

    void verifyMobile(String mobile, RequestVerification requestVerification, Boolean isResend);

    void signUp(String email, String password, String mobile, String promo);

    /** Applies the default arguments of {@link #verifyMobile}. */
    final class DefaultImpls {
        public static void verifyMobile$default(LoginView loginView, String mobile, RequestVerification requestVerification, Boolean isResend, int mask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: verifyMobile");
            }
            // Mask bit 2 replaces the verification body with null, and bit 4 replaces the resend
            // flag with FALSE. A non-null superCall always throws.
            loginView.verifyMobile(mobile, (mask & 2) != 0 ? null : requestVerification, (mask & 4) != 0 ? Boolean.FALSE : isResend);
        }
    }
}
