/*
 * Declares the user account contract: authentication, profile and preference reads and writes,
 * password flows, and add-on subscriptions and purchases. Most operations are asynchronous and
 * report through Callback with data or a FenvaTixError. getCurrentUser, isLoggedIn, logout and the
 * two StarzResult methods return directly instead. refreshUser is the only interface method with a
 * body, and it forwards to getUser.
 */
package app.manager;

import com.android.billingclient.api.Purchase;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.StarzResult;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserEvent;
import com.fenvatix.sdk.model.peg.UserPreference;
import com.fenvatix.sdk.model.peg.addons.AddonPaymentMethod;
import com.fenvatix.sdk.model.peg.addons.AddonSubscription;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

public interface UserApi {

    /**
     * Each operation's outcome arrives as onSuccess with the typed data or as onFailure with the
     * SDK error.
     */
    interface Callback<T> {
        void onSuccess(T data);

        void onFailure(FenvaTixError error);
    }

    /**
     * Each constant carries a string value; for example, NOT_LOGGED_IN maps to "Visitor" and
     * SELF_DEACTIVATED to "Self-deactivated".
     */
    enum UserStatus {
        ACTIVE("Active"), NOT_LOGGED_IN("Visitor"), PROSPECT("Prospect"), SELF_DEACTIVATED("Self-deactivated"), DISCONNECTED("Disconnected");

        /**
         * Public, so code holding a constant reads the string straight from the field.
         */
        public String value;

        UserStatus(String value) {
            this.value = value;
        }

    }

    void updateCredentials(String token, String newPassword, boolean preventSubscription, Callback<User> callback);

    void sendUserEvent(UserEvent userEvent, Callback<ResponseBody> callback);

    /**
     * Returns the user directly rather than through a callback.
     */
    User getCurrentUser();

    void getUser(Callback<User> callback);

    void signUp(String email, String password, Callback<User> callback);

    void confirmEmail(String token, Callback<User> callback);

    void loginWithCredentials(String email, String password, Callback<User> callback);

    void loginWithToken(String token, String provider, Callback<User> callback);

    void logout();

    void getPreferences(UserPreference.Domain domain, boolean isCache, Callback<UserPreference> callback);

    void setPreferences(UserPreference.Domain domain, boolean overwrite, Callback<UserPreference> callback);

    void setPlaybackPreference(UserPreference.Playback playback, Callback<UserPreference> callback);

    void saveQuestionnaire(UserPreference.Questionnaires.RESULT questionnaire, Callback<UserPreference> callback);

    void resetPassword(String email, Callback<Void> callback);

    boolean isLoggedIn();

    void getUserByToken(String token, Callback<User> callback);

    void getAddonSubscriptions(Callback<ArrayList<AddonSubscription>> callback);

    void getPurchasedAddons(Callback<ArrayList<AddonSubscription>> callback);

    void payForAddon(String addonName, String addonPrice, String currencyCode, AddonPaymentMethod.PaymentMethodParams.PaymentValues paymentValues, Callback<AddonSubscription> callback);

    void subscribeAddon(String addonId, String currencyCode, String payload, Callback<AddonSubscription> subscriptionCallback);

    void getAddonSubscription(String addonId, Callback<AddonSubscription> subscriptionCallback);

    void verifyPurchase(String addonId, Purchase purchase, String purchaseOrderIdField, String currencyCode, boolean google, Callback<AddonSubscription> subscriptionCallback);

    void updateUser(User profile, Callback<User> profileCallback);

    // The name the download gate calls getUser by, to fetch the user again.
    default void refreshUser(Callback<User> callback) {
        getUser(callback);
    }

    /**
     * Returns its result directly as a StarzResult instead of through a callback, unlike
     * getAddonSubscriptions.
     */
    StarzResult<ArrayList<AddonSubscription>> getAddonSubscriptionsSync();

    StarzResult<ResponseBody> sendIdentifiers(List<String> listOfUserIdType);

    void purchaseAddon(String addonId, String currencyCode, String payload, Callback<AddonSubscription> subscriptionCallback);

    /**
     * Takes the same arguments as payForAddon plus one extra string, a.
     */
    void checkoutAddon(String addonName, String addonPrice, String currencyCode, String a, AddonPaymentMethod.PaymentMethodParams.PaymentValues paymentValues, Callback<AddonSubscription> callback);
}
