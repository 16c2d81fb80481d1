/*
 * Issues account, preference and add-on requests for the signed-in user, each carrying the
 * session's authorization header and, except for checkPassword, its global user id, and runs them
 * through the caching fetcher. Asynchronous methods report through a ResultCallback. Their
 * listeners pass onFailure cases to the inherited handleError and relabel server errors as
 * ACCOUNT. On success they may first write to the user session, add-on store or credential store,
 * then notify the caller. Two methods run synchronously and return a StarzResult instead. The
 * refresh methods rebuild the add-on requests and hand them to the fetcher's evict.
 */
package account.service2;

import api.UserApiClient;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.StarzResult;
import com.fenvatix.sdk.model.peg.User;
import com.fenvatix.sdk.model.peg.UserPreference;
import com.fenvatix.sdk.model.peg.addons.AddonSubscription;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.prefs.UserSession;
import app.prefs.SubscriptionStore;
import app.sdk.KeyValueStore;
import app.errors.ErrorCategory;
import data.fetch.CachingFetcher;
import callbacks.ResultCallback;
import retrofit2.Call;

import okhttp3.Headers;
import okhttp3.ResponseBody;

/**
 * User account, preference and add-on requests for the current user.
 */
public class UserAccountService extends BaseRepository {
    /**
     * Every request in this class goes through this fetcher, and clearCache empties its memory and
     * file caches.
     */
    public final CachingFetcher dataFetcher; // Networking service
    public final UserSession userCache;
    /**
     * Receives the add-on lists from fetchUserAddons and fetchUserAddonsDeep before their
     * callbacks run.
     */
    public final SubscriptionStore addonCache;
    public final UserApiClient apiClient;
    /**
     * Read under the keys cred1 and cred2 by the two credential getters, and written in the
     * success paths of updateUserPassword and updateUser.
     */
    public final KeyValueStore credentialStore;




    /**
     * Get request for users's add-ons
     */
    public final Call<ArrayList<AddonSubscription>> getUserAddons(){
        // A new Call is built on each invocation from the current session values, so a changed
        // token or user is picked up by the next request. fetchUserAddons executes it and
        // refreshUserAddons passes it to evict.
        return apiClient.getUserAddons(userCache.getAuthorizationHeader(), userCache.getGlobalUserId());
    }

    /**
     * retrieve subscribed add-ons
     */
    public void fetchUserAddons(final ResultCallback<ArrayList<AddonSubscription>> callback) {
        // Gson type token for a list of AddonSubscription, needed because a generic element type
        // is otherwise erased at runtime.
        Type typeOfT =  new TypeToken<List<AddonSubscription>>(){}.getType();

        Call<ArrayList<AddonSubscription>> request = getUserAddons();

        // The method returns void, so the outcome reaches the caller only through the listener
        // below.
        dataFetcher.fetch(request, typeOfT, false, true, false, new CachingFetcher.ResponseListener<ArrayList<AddonSubscription>>() {
            @Override
            public void onFailure(Call fromRequest, Throwable fromApiFailure) {
                handleError(fromRequest, fromApiFailure, callback);
            }

            // The add-on store is written before the callback runs, and it is written even when
            // callback is null, so a call without a callback still updates the stored
            // subscriptions.
            @Override
            public void onResponse(ArrayList<AddonSubscription> result, Headers responseHeaders, String fromUrl) {
                //Store to cache
                addonCache.setAddonSubscriptions(result);
                if(callback != null){
                    callback.onSuccess(result);
                }
            }

            // Server errors are relabeled ACCOUNT whatever their original category, unlike the
            // synchronous methods that keep NETWORK. With a null callback the error is left
            // unchanged and not reported.
            @Override
            public void onError(FenvaTixError error, String fromUrl) {
                if(callback != null){
                    error.getErrorInfo().category = ErrorCategory.ACCOUNT;
                    callback.onFailure(error);
                }
            }
        });
    }

    public final Call<ArrayList<AddonSubscription>> getUserAddonsDeep(){
        // Same arguments as getUserAddons plus the literal DEEP as a third argument;
        // refreshDeepUserAddons evicts by this request.
        return apiClient.getUserAddonsDeep(userCache.getAuthorizationHeader(), userCache.getGlobalUserId(), "DEEP");
    }

    /**
     * retrieve subscribed add-ons
     */
    public StarzResult<ArrayList<AddonSubscription>> getUserAddonsDeepSync() {
        try {
            Type typeOfT =  new TypeToken<List<AddonSubscription>>(){}.getType();

            Call<ArrayList<AddonSubscription>> request = getUserAddonsDeep();
            // fetchSync returns an untyped value, hence the cast; the flag triple matches
            // fetchUserAddons.
            ArrayList<AddonSubscription> response = (ArrayList<AddonSubscription> )dataFetcher.fetchSync(request, typeOfT, false, true, false);

            return new StarzResult.Success<>(response);

        } catch (FenvaTixError e) {
            // Only non-network errors are relabeled ACCOUNT, so callers can still tell
            // connectivity failures apart. For example, an error whose type is NETWORK keeps that
            // category in the returned Error.
            if(!e.getErrorType().equals(ErrorCategory.NETWORK)){
                e.getErrorInfo().category = ErrorCategory.ACCOUNT;
            }

            // Failures come back as a result value, not an exception. Only FenvaTixError is
            // caught, so any other exception propagates to the caller.
            return new StarzResult.Error<>(e);
        }
    }

    /**
     * Same flow as fetchUserAddons but runs the DEEP request; both write their result to the same
     * add-on store before calling back.
     */
    public void fetchUserAddonsDeep(final ResultCallback<ArrayList<AddonSubscription>> callback) {
        Type typeOfT =  new TypeToken<List<AddonSubscription>>(){}.getType();

        Call<ArrayList<AddonSubscription>> request = getUserAddonsDeep();

        dataFetcher.fetch(request, typeOfT, false, true, false, new CachingFetcher.ResponseListener<ArrayList<AddonSubscription>>() {
            @Override
            public void onFailure(Call fromRequest, Throwable fromApiFailure) {
                handleError(fromRequest, fromApiFailure, callback);
            }

            @Override
            public void onResponse(ArrayList<AddonSubscription> result, Headers responseHeaders, String fromUrl) {
                //Store to cache
                addonCache.setAddonSubscriptions(result);
                if(callback != null){
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(FenvaTixError error, String fromUrl) {
                if(callback != null){
                    error.getErrorInfo().category = ErrorCategory.ACCOUNT;
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Get subscribed user from cache
     */
    public User getCurrentUser(){
        // Reads the session's stored user without any request, so it reflects whatever getUser or
        // the update methods last saved.
        return userCache.getUser();
    }


    public void clearCache() {
        // Both the memory and the file cache are cleared in full, so entries from any request made
        // through this fetcher are dropped, not only add-on ones.
        dataFetcher.getMemoryCache().clear();
        dataFetcher.getFileCache().clear();
    }

    /**
     * Check password
     */
    public void checkPassword(final HashMap<String, String> data, final ResultCallback<Void> callback){
        // Only the authorization header accompanies the data map; no global user id is sent with
        // this request.
        Call<ResponseBody> request = apiClient.checkUserPassword(userCache.getAuthorizationHeader(), data);

        dataFetcher.fetch(request, ResponseBody.class, true, false, false, new CachingFetcher.ResponseListener<Boolean>() {
            @Override
            public void onFailure(Call fromRequest, Throwable fromApiFailure) {
                handleError(fromRequest, fromApiFailure, callback);
            }

            // The response value is ignored and success is signalled with null, so the callback
            // learns only that the check passed.
            @Override
            public void onResponse(Boolean result, Headers responseHeaders, String fromUrl) {
                if(callback != null){
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(FenvaTixError error, String fromUrl) {
                if(callback != null){
                    error.getErrorInfo().category = ErrorCategory.ACCOUNT;
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Posts data for the given event id under the current user and hands the raw response body to
     * the callback without updating any store.
     */
    public void sendUserEvent(String userEventId, JsonObject data, final ResultCallback<ResponseBody> callback){
        Call<ResponseBody> request = apiClient.setUserEvent(userCache.getAuthorizationHeader(), userEventId, userCache.getGlobalUserId(), data);

        dataFetcher.fetch(request, ResponseBody.class, true, false, false, new CachingFetcher.ResponseListener<ResponseBody>() {
            @Override
            public void onFailure(Call fromRequest, Throwable fromApiFailure) {
                handleError(fromRequest, fromApiFailure, callback);
            }

            @Override
            public void onResponse(ResponseBody result, Headers responseHeaders, String fromUrl) {
                if(callback != null){
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(FenvaTixError error, String fromUrl) {
                if(callback != null){
                    error.getErrorInfo().category = ErrorCategory.ACCOUNT;
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Get user preferences
     */
    public void getUserPreference(UserPreference.Domain key, boolean cache, final ResultCallback<UserPreference> callback){
        Call<UserPreference> request = apiClient.getUserPreference(userCache.getAuthorizationHeader(), userCache.getGlobalUserId(), key);

        // The only request whose first flag comes from the caller, and the only one passing true
        // as the third flag.
        dataFetcher.fetch(request, UserPreference.class, cache, true, true, new CachingFetcher.ResponseListener<UserPreference>() {
            @Override
            public void onFailure(Call fromRequest, Throwable fromApiFailure) {
                handleError(fromRequest, fromApiFailure, callback);
            }

            @Override
            public void onResponse(UserPreference result, Headers responseHeaders, String fromUrl) {
                if(callback != null){
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(FenvaTixError error, String fromUrl) {
                if(callback != null){
                    error.getErrorInfo().category = ErrorCategory.ACCOUNT;
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * refresh cached add-on
     */
    public void refreshUserAddons() {
        // Builds the request anew from the current session and hands it to evict with both flags
        // set; nothing is fetched here.
        dataFetcher.evict(getUserAddons(), true, true);
    }

    /**
     * refresh cached add-on
     */
    public void refreshDeepUserAddons() {
        // Same as refreshUserAddons but for the DEEP request built by getUserAddonsDeep.
        dataFetcher.evict(getUserAddonsDeep(), true, true);
    }

    /**
     * Get subscribed user
     */
    public void getUser(final ResultCallback<User> callback) {
        // Fetches the full user record for the session's global user id.
        Call<User> request = apiClient.getUserById(userCache.getAuthorizationHeader(), userCache.getGlobalUserId());

        dataFetcher.fetch(request, User.class, true, false, false, new CachingFetcher.ResponseListener<User>() {
            @Override
            public void onFailure(Call fromRequest, Throwable fromApiFailure) {
                handleError(fromRequest, fromApiFailure, callback);
            }

            // The media token is read from the response headers and stored both on the user object
            // and through saveUserWithMediaToken. If the header is absent, the token is the empty
            // string.
            @Override
            public void onResponse(User result, Headers responseHeaders, String fromUrl) {
                //store to cache
                result.setMediaAccessToken(getMediaAccessToken(responseHeaders));

                UserSession cache = userCache;
                cache.saveUserWithMediaToken(result, getMediaAccessToken(responseHeaders));
                // Reads the account status from the user's settings, so the response must carry a
                // settings object.
                cache.setAccountStatus(result.getSettings().getAccountStatus());

                if(callback != null){
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(FenvaTixError error, String fromUrl) {
                if(callback != null){
                    error.getErrorInfo().category = ErrorCategory.ACCOUNT;
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Set user preference
     */
    public void setUserPreference(HashMap<String, Object> data, final ResultCallback<UserPreference> callback){
        // Sends the preference map and hands back the server's UserPreference without writing
        // anything to the session.
        Call<UserPreference> request = apiClient.setUserPreference(userCache.getAuthorizationHeader(), userCache.getGlobalUserId(), data);

        dataFetcher.fetch(request, UserPreference.class, true, false, false, new CachingFetcher.ResponseListener<UserPreference>() {
            @Override
            public void onFailure(Call fromRequest, Throwable fromApiFailure) {
                handleError(fromRequest, fromApiFailure, callback);
            }

            @Override
            public void onResponse(UserPreference result, Headers responseHeaders, String fromUrl) {
                if(callback != null){
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(FenvaTixError error, String fromUrl) {
                if(callback != null){
                    error.getErrorInfo().category = ErrorCategory.ACCOUNT;
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Submit questionnaire answers
     */
    public StarzResult<ResponseBody> submitQuestionnaire(List<String> answers, String locale, String country) {
        try {

            // Runs synchronously like getUserAddonsDeepSync: success wraps the body in
            // StarzResult.Success, and a FenvaTixError becomes StarzResult.Error with the same
            // relabeling that keeps NETWORK.
            Call<ResponseBody> request = apiClient.sendUserQuestionnaireSelection(userCache.getAuthorizationHeader(), userCache.getGlobalUserId(), locale, country, answers);

            ResponseBody result = (ResponseBody) dataFetcher.fetchSync(request, AddonSubscription.class, true, false, false);
            return new StarzResult.Success<>(result);
        } catch (FenvaTixError e) {
            if (!e.getErrorType().equals(ErrorCategory.NETWORK)) {
                e.getErrorInfo().category = ErrorCategory.ACCOUNT;
            }
            return new StarzResult.Error<>(e);
        }
    }

    /**
     * Update the payment of an add-on
     * @param addonCode id
     * @param data data to update
     */
    public void updateAddonPayment(String addonCode, final HashMap<String, Object> data, final ResultCallback<AddonSubscription> callback) {
        Call<AddonSubscription> request = apiClient.updateAddonPayment(userCache.getAuthorizationHeader(),
                userCache.getGlobalUserId(),
                addonCode,
                data);

        // Uses the same flag triple as the add-on reads (false, true, false) rather than the true,
        // false, false used by most update methods.
        dataFetcher.fetch(request, AddonSubscription.class, false, true, false, new CachingFetcher.ResponseListener<AddonSubscription>() {
            @Override
            public void onFailure(Call fromRequest, Throwable fromApiFailure) {
                handleError(fromRequest, fromApiFailure, callback);
            }

            @Override
            public void onResponse(AddonSubscription result, Headers responseHeaders, String fromUrl) {
                if(callback != null){
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(FenvaTixError error, String fromUrl) {
                if(callback != null){
                    error.getErrorInfo().category = ErrorCategory.ACCOUNT;
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Activates an add-on with payment.
     * @param addonCode id
     * @param data data to update
     */
    public void activateAddonWithPayment(String addonCode, final HashMap<String, Object> data, int retryCount, final ResultCallback<AddonSubscription> callback){
        Call<AddonSubscription> request = apiClient.activateAddonWithPayment(userCache.getAuthorizationHeader(),
                userCache.getGlobalUserId(),
                addonCode,
                data);

        // The only call using the fetch overload that takes retryCount; the count is passed
        // through unchanged.
        dataFetcher.fetch(request, AddonSubscription.class, true, false, false, retryCount, new CachingFetcher.ResponseListener<AddonSubscription>() {
            @Override
            public void onFailure(Call fromRequest, Throwable fromApiFailure) {
                handleError(fromRequest, fromApiFailure, callback);
            }

            @Override
            public void onResponse(AddonSubscription result, Headers responseHeaders, String fromUrl) {
                if(callback != null){
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(FenvaTixError error, String fromUrl) {
                if(callback != null){
                    error.getErrorInfo().category = ErrorCategory.ACCOUNT;
                    callback.onFailure(error);
                }
            }
        });

    }

    /**
     * Cancel deactivate add-on
     */
    public void cancelDeactivateAddon(String addonId, final ResultCallback<AddonSubscription> callback) {
        Call<AddonSubscription> request = apiClient.cancelDeactivateAddon(userCache.getAuthorizationHeader(), userCache.getGlobalUserId(), addonId);

        dataFetcher.fetch(request, AddonSubscription.class, true, false, false, new CachingFetcher.ResponseListener<AddonSubscription>() {
            @Override
            public void onFailure(Call fromRequest, Throwable fromApiFailure) {
                handleError(fromRequest, fromApiFailure, callback);
            }

            @Override
            public void onResponse(AddonSubscription result, Headers responseHeaders, String fromUrl) {
                // Success reports null instead of the returned subscription, so callers that need
                // the new state must read the add-ons again.
                if(callback != null){
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(FenvaTixError error, String fromUrl) {
                if(callback != null){
                    error.getErrorInfo().category = ErrorCategory.ACCOUNT;
                    callback.onFailure(error);
                }
            }
        });

    }

    /**
     * Deactivate add-on
     */
    public void deactivateAddon(String addonCode, final HashMap<String,String> data, final ResultCallback<AddonSubscription> callback) {
        Call<AddonSubscription> request = apiClient.deactivateAddon(userCache.getAuthorizationHeader(), userCache.getGlobalUserId(), addonCode, data);

        dataFetcher.fetch(request, AddonSubscription.class, true, false, false, new CachingFetcher.ResponseListener<AddonSubscription>() {
            @Override
            public void onFailure(Call fromRequest, Throwable fromApiFailure) {
                handleError(fromRequest, fromApiFailure, callback);
            }

            @Override
            public void onResponse(AddonSubscription result, Headers responseHeaders, String fromUrl) {
                // As in cancelDeactivateAddon, the callback receives null rather than the response
                // object.
                if(callback != null){
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onError(FenvaTixError error, String fromUrl) {
                if(callback != null){
                    error.getErrorInfo().category = ErrorCategory.ACCOUNT;
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Activates add-on without payment.
     */
    public void activateAddon(String addonCode, final HashMap<String, String> data, final ResultCallback<AddonSubscription> callback) {
        Call<AddonSubscription> request = apiClient.activateAddon(userCache.getAuthorizationHeader(),
                userCache.getGlobalUserId(),
                addonCode,
                data);

        // Differs from activateAddonWithPayment in using the fetch overload without a retry count
        // and taking a String-valued map.
        dataFetcher.fetch(request, AddonSubscription.class, true, false, false, new CachingFetcher.ResponseListener<AddonSubscription>() {
            @Override
            public void onFailure(Call fromRequest, Throwable fromApiFailure) {
                handleError(fromRequest, fromApiFailure, callback);
            }

            @Override
            public void onResponse(AddonSubscription result, Headers responseHeaders, String fromUrl) {
                if(callback != null){
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(FenvaTixError error, String fromUrl) {
                if(callback != null){
                    error.getErrorInfo().category = ErrorCategory.ACCOUNT;
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Update user credentials
     */
    public void  updateUserPassword(final HashMap<String, String> data, final ResultCallback<User> callback){
        // The data map must contain newPassword, because the success path reads it again to update
        // the credential store.
        Call<User> request = apiClient.updateUserPasswordById(userCache.getAuthorizationHeader(), userCache.getGlobalUserId(), data);

        dataFetcher.fetch(request, User.class, true, false, false, new CachingFetcher.ResponseListener<User>() {
            @Override
            public void onFailure(Call fromRequest, Throwable fromApiFailure) {
                handleError(fromRequest, fromApiFailure, callback);
            }

            @Override
            public void onResponse(User user, Headers responseHeaders, String fromUrl) {
                //update password in the credential store
                String email = credentialStore.getValue("cred1");
                credentialStore.putValue(email, data.get("newPassword"));

                //update access token in cache
                updateAccessToken(user);

                // The callback runs only after both the credential store and the session token are
                // updated, so it can rely on them.
                if(callback != null){
                    callback.onSuccess(user);
                }
            }

            @Override
            public void onError(FenvaTixError error, String fromUrl) {
                if(callback != null){
                    error.getErrorInfo().category = ErrorCategory.ACCOUNT;
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Update user email address
     */
    public void  updateUserEmail(final HashMap<String, String> data, final ResultCallback<User> callback){
        Call<User> request = apiClient.updateUserEmailById(userCache.getAuthorizationHeader(), userCache.getGlobalUserId(), data);

        dataFetcher.fetch(request, User.class, true, false, false, new CachingFetcher.ResponseListener<User>() {
            @Override
            public void onFailure(Call fromRequest, Throwable fromApiFailure) {
                handleError(fromRequest, fromApiFailure, callback);
            }

            @Override
            public void onResponse(User user, Headers responseHeaders, String fromUrl) {
                UserSession cache = userCache;
                // Saves the returned user without touching the stored media token, the same path
                // updateUserProfile and updateParentalControl use.
                cache.saveUserWithoutMediaToken(user);

                if(callback != null){
                    callback.onSuccess(user);
                }
            }

            @Override
            public void onError(FenvaTixError error, String fromUrl) {
                if(callback != null){
                    error.getErrorInfo().category = ErrorCategory.ACCOUNT;
                    callback.onFailure(error);
                }
            }
        });
    }


    /**
     * Returns the value stored under cred2, the key updateUser reads before writing the store.
     */
    public String getPasswordCredential(){
        return credentialStore.getValue("cred2");
    }

    /**
     * Returns the value stored under cred1, the key updateUserPassword reads before writing the
     * new password.
     */
    public String getEmailCredential(){
        return credentialStore.getValue("cred1");
    }

    /**
     * Update user personalInfo
     */
    public void  updateUser(final HashMap<String, Object> data, final ResultCallback<User> callback){
        Call<User> request = apiClient.updateUserById(userCache.getAuthorizationHeader(), userCache.getGlobalUserId(), data);

        dataFetcher.fetch(request, User.class, true, false, false, new CachingFetcher.ResponseListener<User>() {
            @Override
            public void onFailure(Call fromRequest, Throwable fromApiFailure) {
                handleError(fromRequest, fromApiFailure, callback);
            }

            @Override
            public void onResponse(User user, Headers responseHeaders, String fromUrl) {
                //update email in cache
                UserSession cache = userCache;
                // Unlike the email and profile updates, this saves the user with the media token
                // from the headers, which is the empty string when the header is missing.
                cache.saveUserWithMediaToken(user, getMediaAccessToken(responseHeaders));

                if(callback != null){
                    //update credential store email
                    String cred1 =  credentialStore.getValue("cred2");
                    credentialStore.putValue((String)data.get("emailAddress"), cred1);
                    callback.onSuccess(user);
                }
            }

            @Override
            public void onError(FenvaTixError error, String fromUrl) {
                if(callback != null){
                    error.getErrorInfo().category = ErrorCategory.ACCOUNT;
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Update user profile
     */
    public void  updateUserProfile(final HashMap<String, Object> data, final ResultCallback<User> callback){
        Call<User> request = apiClient.updateUserProfile(userCache.getAuthorizationHeader(), userCache.getGlobalUserId(), data);

        dataFetcher.fetch(request, User.class, true, false, false, new CachingFetcher.ResponseListener<User>() {
            @Override
            public void onFailure(Call fromRequest, Throwable fromApiFailure) {
                handleError(fromRequest, fromApiFailure, callback);
            }

            @Override
            public void onResponse(User user, Headers responseHeaders, String fromUrl) {
                //update user in cache
                UserSession cache = userCache;
                cache.saveUserWithoutMediaToken(user);

                if(callback != null){
                    callback.onSuccess(user);
                }
            }

            @Override
            public void onError(FenvaTixError error, String fromUrl) {
                if(callback != null){
                    error.getErrorInfo().category = ErrorCategory.ACCOUNT;
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Update parental control per user
     */
    public void  updateParentalControl(String maturityRating, final HashMap<String, Object> data,
                                                final ResultCallback<User> callback){

        // The maturity rating travels as a separate argument alongside the data map.
        Call<User> request = apiClient.updateUserParentalControl(userCache.getAuthorizationHeader(), userCache.getGlobalUserId(), maturityRating, data);

        dataFetcher.fetch(request, User.class, true, false, false, new CachingFetcher.ResponseListener<User>() {
            @Override
            public void onFailure(Call fromRequest, Throwable fromApiFailure) {
                handleError(fromRequest, fromApiFailure, callback);
            }

            @Override
            public void onResponse(User user, Headers responseHeaders, String fromUrl) {
                //update user in cache
                UserSession cache = userCache;
                cache.saveUserWithoutMediaToken(user);

                if(callback != null){
                    callback.onSuccess(user);
                }
            }

            @Override
            public void onError(FenvaTixError error, String fromUrl) {
                if(callback != null){
                    error.getErrorInfo().category = ErrorCategory.ACCOUNT;
                    callback.onFailure(error);
                }
            }
        });
    }

    /**
     * Returns the first value of the media-token header. For example, headers carrying two such
     * values yield the first, and headers without it yield the empty string.
     */
    public final String getMediaAccessToken(Headers response){
        List<String> value = response.values("x-peg-media-access-token");

        if(value != null && value.size() >= 1){
            return value.get(0);
        }
        return "";
    }

    /**
     * Copies only the token of the returned user onto the cached user and saves it back, so all
     * other cached fields stay as they were.
     */
    public final void updateAccessToken(User newUser){
        //update access token in cache
        if(newUser != null && newUser.getToken() != null && !newUser.getToken().isEmpty()) {
            UserSession cache = userCache;

            // Nothing happens when the new token is null or empty, or when there is no session or
            // cached user, so a response without a token never clears the stored one.
            if (cache != null && cache.getUser() != null) {
                User currentUser = userCache.getUser();
                currentUser.setAccessToken(newUser.getToken());
                userCache.setUser(currentUser);
            }
        }
    }

    /**
     * The session is passed to the base class as well as kept here, and every collaborator field
     * is final and set only in this constructor.
     */
    public UserAccountService(CachingFetcher dataFetcher, UserSession userCache, KeyValueStore credentialStore, UserApiClient apiClient, SubscriptionStore addonCache) {
        super(userCache);
        this.dataFetcher = dataFetcher;
        this.userCache = userCache;
        this.credentialStore = credentialStore;
        this.apiClient = apiClient;
        this.addonCache = addonCache;
    }
}
