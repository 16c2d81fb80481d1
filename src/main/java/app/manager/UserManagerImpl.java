/*
 * Implements the user API on top of a UserAccountService repository and an AuthService session,
 * turning each request into a repository call whose ResultCallback forwards success or failure to
 * an optional caller callback. Addon activation, checkout, purchase verification, deactivation and
 * cancellation refresh both addon caches before reporting, and they report null instead of the
 * returned subscription. getUser compares the fetched user with the cached one to emit login,
 * language and parental-control events, and on a 401 account error it logs in once more with the
 * stored credentials. Login state is derived locally from the cached user's tenant id and the
 * session's cached country.
 */
package app.manager;

import account.UserApiManager;

import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.StarzResult;
import com.fenvatix.sdk.model.mapper.UserMapper;
import com.fenvatix.sdk.model.peg.EventTypesEnum;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserEvent;
import com.fenvatix.sdk.model.peg.UserPreference;
import com.fenvatix.sdk.model.peg.addons.AddonPaymentMethod;
import com.fenvatix.sdk.model.peg.addons.AddonSubscription;
import com.fenvatix.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.catalog2.PlatformMapper;

import app.sdk.SdkCore;

import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;

import account.service2.AuthService;
import account.service2.UserAccountService;

import callbacks.ResultCallback;

import okhttp3.ResponseBody;

/**
 * Every callback parameter may be null; each handler checks before calling it, so requests can be
 * fired without waiting for a result.
 */
public class UserManagerImpl extends ErrorTracker implements UserApiManager {
    /**
     * Source of the cached user, the stored credentials and every remote call made here.
     */
    public UserAccountService repository;

    /**
     * Used only for its cached geolocation and for the re-login request.
     */
    public AuthService session;
    /**
     * Mapped by PlatformMapper to the form factor and platform sent with identifiers.
     */
    public String deviceKey;

    public UserManagerImpl(UserAccountService repository,
                          String deviceKey,
                          AuthService authService,
                          ManagerListener listener) {
        super(listener, ManagerListener.ManagerType.UserManager);
        this.repository = repository;
        this.session = authService;
        this.deviceKey = deviceKey;
        // INIT is sent after all fields are set, so a listener reacting to it sees a ready
        // manager.
        notifyManager(ManagerListener.ManagerEvent.INIT, null);
    }

    @Override
    public void logout() {
        // Only refreshes the shallow and deep addon caches; no session or credential call is made
        // here.
        repository.refreshUserAddons();
        repository.refreshDeepUserAddons();
    }

    @Override
    public void resetPassword(String password, final Callback<Void> callback) {
        // Needs a current user: with none, getGlobalUserId throws a NullPointerException before
        // the request is sent.
        User user = repository.getCurrentUser();
        repository.checkPassword(UserMapper.checckPass(password, user.getGlobalUserId()), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void object) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    @Override
    public void getUser(final Callback<User> callback) {
        getUser(callback, true);
    }

    /**
     * allowReLogin is true from the public getUser and false from reLogin, which caps the 401
     * retry at one login.
     */
    private void getUser(final Callback<User> callback, final boolean allowReLogin) {
        // Captured before the fetch, so the comparisons below are between the previously cached
        // user and the fetched one.
        final User currentUser = repository.getCurrentUser();
        repository.getUser(new ResultCallback<User>() {
            @Override
            public void onSuccess(User object) {

                if (object != null) {
                    // Events fire only when the fetched user has a language and both users have
                    // settings; otherwise the user, even a null one, still goes to the callback.
                    if (object != null && object.getSettings() != null && object.getSettings().getLanguage() != null && currentUser != null && currentUser.getSettings() != null) {
                        //  notify logged in if needed
                        notifyManager(ManagerListener.ManagerEvent.USER_LOGGED_IN, null);
                        // Locale.toString gives a form such as en_US, compared with the cached
                        // user's language: a cached en_US matches, while a cached en differs and
                        // raises REMOTE_UPDATE_LANGUAGE.
                        String currentLang = Locale.getDefault().toString();
                        if (!currentLang.equals(currentUser.getSettings().getLanguage())) {
                            //  notify app to update language
                            notifyManager(ManagerListener.ManagerEvent.REMOTE_UPDATE_LANGUAGE, null);
                        }
                        // Parental control of the fetched user is compared with the cached one via
                        // equals, so any remote change raises the event.
                        if (!object.getSettings().getParentalControl().equals(currentUser.getSettings().getParentalControl())) {
                            //  notify app to update parental control
                            notifyManager(ManagerListener.ManagerEvent.REMOTE_UPDATE_PARENTAL_CONTROL, null);
                        }
                    }
                }
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }

            @Override
            public void onFailure(FenvaTixError error) {
                // Only a 401 account error with a stored password credential leads to a re-login.
                // Any other error, a null error, a 401 with no credential, or a 401 from the fetch
                // that follows a re-login goes straight to the callback.
                if (error != null && "starz_esb_account_code_401_error".equalsIgnoreCase(error.getErrorKey())) {
                    if (allowReLogin && !StringUtils.isEmpty(repository.getPasswordCredential())) {
                        // retryUserFetch calls reLogin, which fetches again with allowReLogin
                        // false, so one call makes at most one login and two fetches.
                        UserManagerImpl.retryUserFetch(UserManagerImpl.this, callback);
                    } else {
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onFailure(error);
                    }
                }
            }
        });
    }

    @Override
    public void purchaseAddon(String productCode, String productId, String transactionId, final Callback<AddonSubscription> callback) {
        // Product id and transaction id are mapped into the request body; productCode goes as its
        // own argument.
        repository.activateAddon(productCode, UserMapper.activateAddonMap(productId, transactionId), new ResultCallback<AddonSubscription>() {
            @Override
            public void onSuccess(AddonSubscription object) {
                // Both caches are refreshed before the caller is told, and the caller gets null
                // rather than the activated subscription.
                repository.refreshUserAddons();
                repository.refreshDeepUserAddons();
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    @Override
    public boolean isLoggedIn() {
        // True for a tenant 2 user outside PK or a tenant 1 user in PK; false with no cached user,
        // since every isTenant check is then false. For example, tenant 2 with country pk gives
        // false, and tenant 1 with no cached geolocation gives false.
        return ((isTenantTwo() && !isPakistanUser()) || (isTenantOne() && isPakistanUser())) && !isTenantFour();
    }

    @Override
    public void checkoutAddon(String productCode,
                              String privacyPolicy,
                              String termsConditions,
                              String paymentMethod,
                              AddonPaymentMethod.PaymentMethodParams.PaymentValues paymentValues,
                              final Callback<AddonSubscription> callback) {
        // Shares activateAddonWithPayment with verifyPurchase; the two differ only in the body
        // mapper and the integer argument, 0 here and 3 there.
        repository.activateAddonWithPayment(productCode,
                UserMapper.activateAddonWithPaymentMap(
                        privacyPolicy,
                        termsConditions,
                        paymentMethod,
                        paymentValues), 0, new ResultCallback<AddonSubscription>() {
                    @Override
                    public void onSuccess(AddonSubscription object) {
                        repository.refreshUserAddons();
                        repository.refreshDeepUserAddons();
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(FenvaTixError error) {
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
                }
        );
    }

    @Override
    public void verifyPurchase(String productCode, Purchase subscriptionPurchase, String receiptData, String signature, boolean shouldConsume, final Callback<AddonSubscription> callback) {
        // Google Play purchase, receipt, signature and consume flag are mapped into the body; on
        // success both addon caches are refreshed and null is reported, as in checkoutAddon.
        repository.activateAddonWithPayment(productCode,
                UserMapper.activateAddonWithGoogleInApp(subscriptionPurchase, receiptData, signature,
                        shouldConsume), 3, new ResultCallback<AddonSubscription>() {
                    @Override
                    public void onSuccess(AddonSubscription object) {
                        repository.refreshUserAddons();
                        repository.refreshDeepUserAddons();
                        if (callback != null) {
                            callback.onSuccess(null);
                        }
                    }

                    @Override
                    public void onFailure(FenvaTixError error) {
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
                }
        );
    }

    public boolean isPakistanUser() {
        // Reads only the cached geolocation, with no network call; no session or no cached
        // location counts as not PK, and the match ignores case, so pk also matches.
        if (session != null && session.getCachedGeolocation() != null) {
            return "PK".equalsIgnoreCase(session.getCachedGeolocation().getCountry());
        } else {
            return false;
        }
    }

    /**
     * Logs in with the stored email and password credentials; a login failure reports the login
     * error, not the 401 that led here.
     */
    public final void reLogin(Callback<User> callback) {
        //re-login request
        final String emailCreds = repository.getEmailCredential();
        final String passwordCreds = repository.getPasswordCredential();
        HashMap<String, Object> loginMap = new HashMap<>();
        loginMap.put("username", emailCreds);
        loginMap.put("password", passwordCreds);
        // On a successful login this fetches the user once more with the same callback; a 401
        // from that fetch is reported without another re-login.
        session.login(loginMap, new ResultCallback<User>() {
            @Override
            public void onSuccess(User object) {
                getUser(callback, false);
            }

            @Override
            public void onFailure(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Compares with the cached user's tenant id; with no cached user every tenant check returns
     * false.
     */
    public boolean isTenant(int id) {
        User user = repository.getCurrentUser();
        return user != null && id == user.getTenantId();
    }

    @Override
    public StarzResult<ResponseBody> sendIdentifiers(List<String> list) {
        // Synchronous: the repository result is returned directly, with both form factor and
        // platform derived from deviceKey.
        return repository.submitQuestionnaire(list, PlatformMapper.formFactorFor(deviceKey), PlatformMapper.platformFor(deviceKey));
    }

    @Override
    public void sendUserEvent(UserEvent event, final Callback<ResponseBody> callback) {
        // Event time as a string of epoch milliseconds.
        String currentTimeMilli = String.valueOf(Calendar.getInstance().getTimeInMillis());

        // Body shape: event_type at the top, and event_params holding user_id, date, origin and a
        // media_details object with action, media_id, module_id and the optional value and
        // parent_id.
        JsonObject jsonBodyObj = new JsonObject();
        jsonBodyObj.addProperty("event_type", event.getType());

        JsonObject userEventObj = new JsonObject();
        // user_id is filled with the SDK device id.
        userEventObj.addProperty("user_id", SdkCore.getInstance().getDeviceId());
        userEventObj.addProperty("date", currentTimeMilli);
        userEventObj.addProperty("origin", "android");

        JsonObject mediaDetailsObj = new JsonObject();
        mediaDetailsObj.addProperty("action", event.getAction());

        // value is sent only for watch and wish-list events, matched against the enum's toString,
        // so event.getType must be non-null here.
        if (event.getType().equals(EventTypesEnum.MEDIA_WATCH.toString())
                || event.getType().equals(EventTypesEnum.MEDIA_WISH_LIST.toString())) {
            mediaDetailsObj.addProperty("value", event.getValue());
        }

        mediaDetailsObj.addProperty("media_id", event.getMediaId());
        mediaDetailsObj.addProperty("module_id", event.getModuleId());

        // parent_id is left out when empty rather than sent blank.
        if (!StringUtils.isEmpty(event.getParentId())) {
            mediaDetailsObj.addProperty("parent_id", event.getParentId());
        }
        userEventObj.add("media_details", mediaDetailsObj);

        jsonBodyObj.add("event_params", userEventObj);
        repository.sendUserEvent("application/json", jsonBodyObj, new ResultCallback<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody object) {
                if (callback != null) callback.onSuccess(object);
            }

            @Override
            public void onFailure(FenvaTixError error) {
                if (callback != null) callback.onFailure(error);
            }
        });
    }

    @Override
    public void getUserByToken(String lang, final Callback<User> callback) {
        // With no cached user the caller gets success with null and no request is made.
        User user = repository.getCurrentUser();
        if (user == null) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }
        // The language is set on the cached user object itself before mapping, so the update
        // payload carries it; clearCache runs before the request is sent.
        user.getSettings().setLanguage(lang);
        repository.clearCache();
        repository.updateUser(UserMapper.updateProfile(user), new ResultCallback<User>() {
            @Override
            public void onSuccess(User object) {
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }

            @Override
            public void onFailure(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Static entry used by getUser's 401 path; it only forwards to reLogin on the given manager.
     */
    public static void retryUserFetch(UserManagerImpl manager, UserApi.Callback<User> callback) {
        manager.reLogin(callback);
    }

    @Override
    public void subscribeAddon(String addonCode, String sku, String tokenExt, final Callback<AddonSubscription> callback) {
        // Sends a deactivateAddon request with sku and tokenExt mapped into the body; success
        // refreshes both addon caches and reports null.
        repository.deactivateAddon(addonCode, UserMapper.deactivateAddonMap(sku, tokenExt), new ResultCallback<AddonSubscription>() {
            @Override
            public void onSuccess(AddonSubscription object) {
                repository.refreshUserAddons();
                repository.refreshDeepUserAddons();
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    @Override
    public void loginWithCredentials(String tenantTaxCountry, String tenantCountryId, final Callback<User> callback) {
        // Sends the tax country and country id as a user update and passes the returned user
        // through.
        repository.updateUser(UserMapper.updateTaxCountry(tenantTaxCountry, tenantCountryId), new ResultCallback<User>() {
            @Override
            public void onSuccess(User object) {
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }

            @Override
            public void onFailure(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    @Override
    public void signUp(String country, String postCode, final Callback<User> callback) {
        // Country and post code are mapped by updateEmail and sent through updateUserEmail; the
        // returned user is passed on.
        repository.updateUserEmail(UserMapper.updateEmail(country, postCode), new ResultCallback<User>() {
            @Override
            public void onSuccess(User object) {
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }

            @Override
            public void onFailure(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    @Override
    public void setPreferences(UserPreference.Domain domain, boolean withProfile, Callback<UserPreference> callback) {
        // Delegates to getPreferences, so it issues the same read with the same domain and flag
        // and hands back the stored preference.
        getPreferences(domain, withProfile, callback);
    }

    @Override
    public void updateUser(User userCreds, final Callback<User> callback) {
        // The whole user is mapped to a profile update; the callback receives the user the
        // repository returns.
        repository.updateUser(UserMapper.updateProfile(userCreds), new ResultCallback<User>() {
            @Override
            public void onSuccess(User object) {
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }

            @Override
            public void onFailure(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    @Override
    public void getAddonSubscriptions(final Callback<ArrayList<AddonSubscription>> callback) {
        // Deep fetch; getPurchasedAddons uses the shallow fetchUserAddons instead, and
        // getAddonSubscriptionsSync reads the deep list synchronously.
        repository.fetchUserAddonsDeep(new ResultCallback<ArrayList<AddonSubscription>>() {
            @Override
            public void onSuccess(ArrayList<AddonSubscription> object) {
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }

            @Override
            public void onFailure(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    @Override
    public void loginWithToken(String token, String pin, final Callback<User> callback) {
        // The token and the mapped pin go to updateParentalControl.
        repository.updateParentalControl(token, UserMapper.updateParental(pin), new ResultCallback<User>() {
            @Override
            public void onSuccess(User object) {
                // Refreshes the user with no callback; that fetch may raise language or
                // parental-control events and may log in again on a 401. CLEAR_API_CACHE follows,
                // and the caller gets the user from the parental update, not from this refresh.
                getUser(null);
                notifyManager(ManagerListener.ManagerEvent.CLEAR_API_CACHE, null);
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }

            @Override
            public void onFailure(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    @Override
    public void saveQuestionnaire(UserPreference.Questionnaires.RESULT result, final Callback<UserPreference> callback) {
        // The stored preference comes back unchanged to the caller.
        repository.setUserPreference(
                UserMapper.updateQuestionnairePreference(result),
                new ResultCallback<UserPreference>() {
                    @Override
                    public void onSuccess(UserPreference object) {
                        if (callback != null) {
                            callback.onSuccess(object);
                        }
                    }

                    @Override
                    public void onFailure(FenvaTixError error) {
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
                });
    }

    @Override
    public void payForAddon(String addonCode, String privacyPolicy, String termsConditions, AddonPaymentMethod.PaymentMethodParams.PaymentValues paymentValues, final Callback<AddonSubscription> callback) {
        // Unlike the activation paths, success here leaves the addon caches alone; the caller
        // still gets null.
        repository.updateAddonPayment(addonCode, UserMapper.updateAddonPaymentMap(privacyPolicy, termsConditions, paymentValues), new ResultCallback<AddonSubscription>() {
            @Override
            public void onSuccess(AddonSubscription object) {
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    @Override
    public void updateCredentials(String emailCredential, String passwordCredential, boolean shouldUpdateCreds, final Callback<User> callback) {
        // Email, password and the update flag are mapped together into one password update
        // request.
        repository.updateUserPassword(UserMapper.updatePass(
                emailCredential,
                passwordCredential,
                shouldUpdateCreds), new ResultCallback<User>() {

            @Override
            public void onSuccess(User object) {
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }

            @Override
            public void onFailure(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    @Override
    public User getCurrentUser() {
        // Cached user only, with no request; it may be null, which getUserByToken and isTenant
        // both allow for.
        return repository.getCurrentUser();
    }

    @Override
    public void getPurchasedAddons(final Callback<ArrayList<AddonSubscription>> callback) {
        // Shallow addon list, as opposed to fetchUserAddonsDeep in getAddonSubscriptions.
        repository.fetchUserAddons(new ResultCallback<ArrayList<AddonSubscription>>() {
            @Override
            public void onSuccess(ArrayList<AddonSubscription> addons) {
                if (callback != null) {
                    callback.onSuccess(addons);
                }
            }

            @Override
            public void onFailure(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    @Override
    public void getPreferences(UserPreference.Domain domain, boolean withProfile, final Callback<UserPreference> callback) {
        repository.getUserPreference(domain, withProfile, new ResultCallback<UserPreference>() {
            @Override
            public void onSuccess(UserPreference object) {
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }

            @Override
            public void onFailure(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    @Override
    public void confirmEmail(String emailToken, final Callback<User> callback) {
        // Same follow-up as loginWithToken: a callback-less getUser refresh, then CLEAR_API_CACHE,
        // then the caller gets the updated user.
        repository.updateUserProfile(UserMapper.updateParentalWithoutPassword(emailToken), new ResultCallback<User>() {
            @Override
            public void onSuccess(User object) {
                getUser(null);
                notifyManager(ManagerListener.ManagerEvent.CLEAR_API_CACHE, null);
                if (callback != null) {
                    callback.onSuccess(object);
                }
            }

            @Override
            public void onFailure(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Tenant helpers used by isLoggedIn; each is false when no user is cached.
     */
    public boolean isTenantTwo() {
        return isTenant(2);
    }

    public boolean isTenantFour() {
        return isTenant(4);
    }

    @Override
    public StarzResult<ArrayList<AddonSubscription>> getAddonSubscriptionsSync() {
        // Blocking read of the deep addon list, returned as a StarzResult instead of through a
        // callback.
        return repository.getUserAddonsDeepSync();
    }

    public boolean isTenantOne() {
        return isTenant(1);
    }

    @Override
    public void getAddonSubscription(String addOnId, Callback<AddonSubscription> callback) {
        // Sends cancelDeactivateAddon for addOnId, refreshes both addon caches on success and
        // reports null.
        repository.cancelDeactivateAddon(addOnId, new ResultCallback<AddonSubscription>() {
            @Override
            public void onSuccess(AddonSubscription object) {
                repository.refreshUserAddons();
                repository.refreshDeepUserAddons();
                if (callback != null) {
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailure(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    @Override
    public void setPlaybackPreference(UserPreference.Playback playbackPrefs, final Callback<UserPreference> callback) {
        // Playback preferences are mapped and stored through setUserPreference, the same
        // repository call saveQuestionnaire uses.
        repository.setUserPreference(UserMapper.updatePlaybackPreference(playbackPrefs),
                new ResultCallback<UserPreference>() {
                    @Override
                    public void onSuccess(UserPreference object) {
                        if (callback != null) {
                            callback.onSuccess(object);
                        }
                    }

                    @Override
                    public void onFailure(FenvaTixError error) {
                        if (callback != null) {
                            callback.onFailure(error);
                        }
                    }
                });
    }
}
