package entitlement;

import app.manager.UserApi;

import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.peg.ConditionalBlocking;
import com.fenvatix.sdk.model.peg.Geolocation;
import com.fenvatix.sdk.model.peg.RequestVerification;
import com.fenvatix.sdk.model.peg.ResetPassword;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.twist.TwistRegister;

import java.util.HashMap;

/**
 * The interface Entitlement manager.
 */
public interface EntitlementManager {

    /**
     * The enum Social provider.
     */
    enum SocialProvider {
        /**
         * Facebook social provider.
         */
        facebook,
        /**
         * Twitter social provider.
         */
        twitter,
        /**
         * Googleplus social provider.
         */
        googleplus
    }

    /**
     * The interface Result callback.
     *
     * @param <T> the type parameter
     */
    interface ResultCallback<T> {
        /**
         * On failure.
         *
         * @param error the error
         */
        void onFailure(FenvaTixError error);

        /**
         * On success.
         *
         * @param value the value
         */
        void onSuccess(T value);
    }

    /**
     * The interface User callback.
     *
     * @param <User> the type parameter
     */
    interface UserCallback<User> {
        /**
         * On token required.
         *
         * @param tokenCallback the token callback
         */
        void onTokenRequired(final EntitlementManager.TokenCallback tokenCallback);

        /**
         * On failure.
         *
         * @param error the error
         */
        void onFailure(FenvaTixError error);

        /**
         * On success.
         *
         * @param value the value
         */
        void onSuccess(User value);
    }

    /**
     * The interface Token callback.
     */
    interface TokenCallback {
        /**
         * On token received.
         *
         * @param string the string
         */
        void onTokenReceived(final String string);

        /**
         * On failure.
         */
        void onFailure();
    }

    /**
     * The enum Register field.
     */
    enum RegisterField {
        /**
         * The Name.
         */
        NAME("name"),
        /**
         * The Surname.
         */
        SURNAME("surname"),
        /**
         * The Payment method.
         */
        PAYMENT_METHOD("paymentMethod"),
        /**
         * The Payment plan id.
         */
        PAYMENT_PLAN_ID("paymentPlanId"),
        /**
         * The Campaign id.
         */
        CAMPAIGN_ID("CampaignID"),
        /**
         * The Language.
         */
        LANGUAGE("language"),
        /**
         * The Country sign up.
         */
        COUNTRY_SIGNUP("countrySignUp"),
        /**
         * The Country user.
         */
        COUNTRY_USER("countryUser");

        /**
         * The request key for this field. CAMPAIGN_ID maps to "CampaignID", the only key that
         * starts with a capital, so keys can't be derived from the constant names.
         */
        private String string;

        /**
         * Instantiates a new Register field.
         *
         * @param string the string
         */
        RegisterField(String string) {
            // Assigned once per constant and never changed afterwards.
            this.string = string;
        }

        /**
         * Returns the key, not the constant name. For example, String.valueOf(PAYMENT_PLAN_ID)
         * gives "paymentPlanId", while name() still gives "PAYMENT_PLAN_ID". Code that builds
         * request maps from this enum gets different strings depending on which of the two it
         * calls.
         */
        @Override
        public String toString() {
            return string;
        }
    }

    /**
     * Logout.
     */
    void logout();

    /**
     * Register.
     *
     * @param firstName      the first name
     * @param lastName       the last name
     * @param email          the email
     * @param password       the password
     * @param registerFields the register fields
     * @param callback       the callback
     */
    void register(String firstName, String lastName, String email, String password,
                  HashMap<RegisterField, Object> registerFields,
                  ResultCallback<User> callback);

    /**
     * Sign up with email.
     *
     * @param email    the email
     * @param password the password
     * @param callback the callback
     */
    void signUpWithEmail(String email, String password, ResultCallback<User> callback);

    /**
     * Fetch geolocation.
     *
     * @param useCache         the use cache
     * @param callback         the callback
     * @param reinitComponents whether geolocation based components are initialized on success
     */
    void fetchGeolocation(boolean useCache, ResultCallback<Geolocation> callback, boolean reinitComponents);

    /**
     * Fetch geolocation silently.
     *
     * @param useCache the use cache
     * @param callback the callback
     */
    void fetchGeolocationSilently(boolean useCache, ResultCallback<Geolocation> callback);

    /**
     * Send verification.
     *
     * @param verification the verification
     * @param callback     the callback
     */
    void sendVerification(RequestVerification verification, ResultCallback<String> callback);

    /**
     * Request verification.
     *
     * @param sessionToken the session token
     * @param verification the verification
     * @param appendixCall the appending call
     * @param callback     the callback
     */
    void requestVerification(String sessionToken, RequestVerification verification, boolean appendixCall,
                             ResultCallback<String> callback);

    /**
     * Check username.
     *
     * @param email    the email
     * @param callback the callback
     */
    void checkUsername(String email, UserApi.Callback<Boolean> callback);

    /**
     * Signed in boolean.
     *
     * @return the boolean
     */
    boolean isAuthenticated();

    /**
     * Login.
     *
     * @param username the username
     * @param password the password
     * @param callback the callback
     */
    void login(String username, String password, ResultCallback<User> callback);

    /**
     * Login social.
     *
     * @param socialProvider  the social provider
     * @param socialUserToken the social user token
     * @param callback        the callback
     */
    void loginSocial(SocialProvider socialProvider, String socialUserToken, UserCallback<User> callback);

    /**
     * Register with social.
     *
     * @param username       the username
     * @param email          the email
     * @param password       the password
     * @param socialProvider the social provider
     * @param socialAuthCode the social auth code
     * @param callback       the callback
     */
    void registerWithSocial(String username, String email, String password, SocialProvider socialProvider,
                            String socialAuthCode, UserCallback<User> callback);

    /**
     * Reset password.
     *
     * @param email    the email
     * @param viaSms   the via sms
     * @param callback the callback
     */
    void resetPassword(String email, boolean viaSms, ResultCallback<ResetPassword> callback);

    /**
     * Fetch conditional blocking.
     *
     * @param useCache the use cache
     * @param callback the callback
     */
    void fetchConditionalBlocking(boolean useCache, ResultCallback<ConditionalBlocking> callback);

    /**
     * Gets conditional blocking.
     *
     * @return the conditional blocking
     */
    ConditionalBlocking getConditionalBlocking();

    /**
     * Gets geolocation.
     *
     * @return the geolocation
     */
    Geolocation getGeolocation();

    /**
     * Update password.
     *
     * @param email     the email
     * @param sessionId the session id
     * @param code      the code
     * @param callback  the callback
     */
    void updatePassword(String email, String sessionId, String code, ResultCallback<Void> callback);

    /**
     * Confirm password reset.
     *
     * @param email             the email
     * @param password          The password
     * @param confirmationCode  the confirmation code
     * @param sessionToken      the session token
     * @param preferredLanguage the preferred language
     * @param callback          the callback
     */
    void confirmPasswordReset(String email, String password, String confirmationCode, String sessionToken,
                              Boolean preferredLanguage, ResultCallback<ResetPassword> callback);

    /**
     * Request twist register.
     *
     * @param email    the email
     * @param callback the callback
     */
    void requestTwistRegister(String email, ResultCallback<TwistRegister> callback);

    /**
     * Confirm email.
     *
     * @param email            the email
     * @param confirmationCode the confirmation code
     * @param callback         the callback
     */
    void confirmEmail(String email, String confirmationCode, ResultCallback<User> callback);
}
