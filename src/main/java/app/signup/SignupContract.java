/*
 * Presenter contract for the sign-up screen, covering mobile verification, email sign-up and
 * social sign-up. ContractDefaults supplies the defaulted-argument entry points, which read a bit
 * mask to decide which optional parameters take default values before calling the real method.
 */
package app.signup;

import com.fenvatix.sdk.model.peg.RequestVerification;

import entitlement.EntitlementManager;

import mvp.BasePresenter;

public interface SignupContract extends BasePresenter {
    void verifyMobile(String mobile, RequestVerification requestVerification, Boolean update);

    void signup(String email, String password);

    void socialSignup(String username, String firstName, String lastName, EntitlementManager.SocialProvider provider, String token);

    public static final class ContractDefaults {
        /**
         * A non-null marker throws UnsupportedOperationException. Bit 2 sets requestVerification
         * to null and bit 4 sets update to false; for example, mask 6 verifies the mobile with
         * both defaults.
         */
        public static void callVerifyMobile$default(SignupContract contract, String mobile, RequestVerification requestVerification, Boolean update, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: verifyMobile");
            } else {
                if ((mask & 2) != 0) {
                    requestVerification = null;
                }

                if ((mask & 4) != 0) {
                    update = false;
                }

                contract.verifyMobile(mobile, requestVerification, update);
            }
        }

        /**
         * Same scheme as above: bit 2 blanks firstName and bit 4 blanks lastName, while username,
         * provider and token pass through as given.
         */
        public static void callSocialSignup$default(SignupContract contract, String username, String firstName, String lastName, EntitlementManager.SocialProvider provider, String token, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: socialSignup");
            } else {
                if ((mask & 2) != 0) {
                    firstName = "";
                }

                if ((mask & 4) != 0) {
                    lastName = "";
                }

                contract.socialSignup(username, firstName, lastName, provider, token);
            }
        }
    }
}
