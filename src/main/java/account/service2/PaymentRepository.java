/*
 * Wraps payment API calls in CachingFetcher requests, adapts their results and errors for callers,
 * and keeps local stores of subscription state in step. Asynchronous methods report through a
 * ResultCallback, while the methods returning StarzResult block and wrap either the payload or a
 * FenvaTixError. Billing account loads write the active subscription's next billing date (and its
 * type, in the async load) into billingDateStore, subscription loads update the session and addon
 * subscriptions, and create or modify calls evict the cached billing account before replying.
 * Identical subscription requests made through fetchSubscriptionDeduplicated while one is running
 * share that one call through pendingSubscriptionCalls.
 */
package account.service2;

import com.google.gson.reflect.TypeToken;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.StarzResult;
import com.fenvatix.sdk.model.config.lannotix.LannotixConfiguration;
import com.fenvatix.sdk.model.peg.PaymentMethodResponse;
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse;
import com.fenvatix.sdk.model.peg.Subscription;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.utils.Hashes;
import com.fenvatix.sdk.utils.PaymentUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.prefs.UserSession;
import app.prefs.SubscriptionDetailsStore;
import app.prefs.SubscriptionStore;
import app.errors.ErrorCategory;
import app.errors.ErrorCode;
import app.errors.ErrorFactory;
import data.api.PaymentApi;
import callbacks.ResultCallback;
import data.fetch.CachingFetcher;
import data.subscription.SubscriptionStatus;
import okhttp3.Headers;
import retrofit2.Call;

public class PaymentRepository extends BaseRepository {

    public final SubscriptionDetailsStore billingDateStore;
    public final SubscriptionStore addonStore;
    public final PaymentApi paymentApi;
    /**
     * Runs every request this class builds from paymentApi, and holds the entry that
     * refreshBillingAccount evicts.
     */
    public final CachingFetcher requestExecutor;
    /**
     * Same object as the base class session, kept under its own name; every header and user id
     * sent by this class comes from it.
     */
    public final UserSession accountSession;
    /**
     * Maps a subscription request key (request URL, an underscore, then forceRefresh) to the
     * callbacks waiting on it. A key exists only while its one network call is in flight, and each
     * response removes it before notifying. Example: two calls for the same URL, both with
     * forceRefresh false, share one entry holding two callbacks.
     */
    public Map<String, ArrayList<ResultCallback<PaymentSubscriptionResponse>>> pendingSubscriptionCalls = new HashMap<>();

    public PaymentRepository(CachingFetcher executor,
                             UserSession userSession,
                             SubscriptionDetailsStore billingDateStore,
                             SubscriptionStore addonStore,
                             PaymentApi paymentApi) {
        super(userSession);
        this.accountSession = userSession;
        this.billingDateStore = billingDateStore;
        this.addonStore = addonStore;
        this.requestExecutor = executor;
        this.paymentApi = paymentApi;
    }

    /**
     * Returns the session's authorization header, the same value sent as the first argument of the
     * authenticated API calls in this class.
     */
    public String getAccountId() {
        return accountSession.getAuthorizationHeader();
    }

    /**
     * Sends body to change the subscription for the session's global user id. On success the
     * cached billing account is evicted before the callback runs, so a billing account load
     * started from the callback is not served that evicted entry.
     */
    public void modifySubscription(String subscriptionId,
                                   HashMap<String, Object> body,
                                   final ResultCallback<Subscription> callback) {
        Call<Subscription> call = paymentApi.modifySubscriptionById(accountSession.getAuthorizationHeader(),
                accountSession.getGlobalUserId(),
                subscriptionId,
                body);
        requestExecutor.fetch(call, Subscription.class, true, true, false, new CachingFetcher.ResponseListener<Subscription>() {
            @Override
            public void onSuccess(final Subscription result,
                                  final Headers headers,
                                  final String eTag) {
                refreshBillingAccount();
                if (callback != null) {
                    callback.onSuccess(result);
                }

            }

            @Override
            public void onFailure(final Call call, final Throwable t) {
                handleError(call, t, callback);
            }

            // Server errors are relabelled SUBSCRIPTION and their code is passed through
            // ErrorCode.mapOperatorsErrorCode; with a null callback the error is left untouched.
            @Override
            public void onError(final FenvaTixError error, final String eTag) {
                if (callback != null) {
                    error.getErrorInfo().category = ErrorCategory.SUBSCRIPTION;
                    error.getErrorInfo().errorCode = ErrorCode.mapOperatorsErrorCode(error.getErrorInfo().errorCode);
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Creates a billing account without retrying the request.
     */
    public void createBillingAccountDefault(final BillingAccount billingAccount,
                                            final ResultCallback<BillingAccount> callback) {
        createBillingAccount(billingAccount, false, callback);
    }

    /**
     * Creates a billing account.
     *
     * @param retry whether the request is retried on failure
     */
    public void createBillingAccount(final BillingAccount billingAccount,
                                     final boolean retry,
                                     final ResultCallback<BillingAccount> callback) {

        Call<BillingAccount> call = paymentApi.createBillingAccountByUserId(accountSession.getAuthorizationHeader(),
                accountSession.getGlobalUserId(),
                billingAccount);
        // The argument after the three flags is 3 when retry is set and 0 otherwise. The success
        // path evicts the cached billing account just as modifySubscription does.
        requestExecutor.fetch(call,
                BillingAccount.class,
                true,
                false,
                false,
                retry ? 3 : 0,
                new CachingFetcher.ResponseListener<BillingAccount>() {
                    @Override
                    public void onSuccess(final BillingAccount result,
                                          final Headers headers,
                                          final String eTag) {
                        refreshBillingAccount();
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(final Call call, final Throwable t) {
                        handleError(call, t, callback);

                    }

                    // Unlike modifySubscription, only the category is set here; the error code is
                    // not remapped.
                    @Override
                    public void onError(final FenvaTixError error, final String eTag) {
                        if (callback != null) {
                            error.getErrorInfo().category = ErrorCategory.SUBSCRIPTION;
                            callback.onError(error);
                        }
                    }
                });
    }

    /**
     * Fetches all payment methods for a country synchronously.
     */
    public StarzResult<PaymentMethodResponse> fetchPaymentMethods(String country) {
        // Blocks on fetchSync. A FenvaTixError it throws becomes StarzResult.Error, relabelled
        // SUBSCRIPTION unless its type is NETWORK; other exceptions are not caught here and reach
        // the caller.
        try {
            Call<PaymentMethodResponse> call = paymentApi.getAllPaymentMethodsInfo(country);
            PaymentMethodResponse payload = (PaymentMethodResponse) requestExecutor.fetchSync(call,
                    PaymentMethodResponse.class,
                    false,
                    true,
                    true);
            return new StarzResult.Success<>(payload);
        } catch (FenvaTixError error) {
            if (!error.getErrorType()
                    .equals(ErrorCategory.NETWORK)) {
                error.getErrorInfo().category = ErrorCategory.SUBSCRIPTION;
            }
            return new StarzResult.Error(error);
        }
    }

    /**
     * Loads all payment methods, for the given country if one is passed.
     */
    public void loadPaymentMethods(String country, final ResultCallback<PaymentMethodResponse> callback) {
        // A null country selects the API overload with no country argument; an empty string is
        // still sent as a country.
        Call<PaymentMethodResponse> call;
        if (country != null) {
            call = paymentApi.getAllPaymentMethodsInfo(country);
        } else {
            call = paymentApi.getAllPaymentMethodsInfo();
        }
        requestExecutor.fetch(call,
                PaymentMethodResponse.class,
                false,
                true,
                true,
                new CachingFetcher.ResponseListener<PaymentMethodResponse>() {
                    // Payment methods are localized into the session language before delivery,
                    // even when there is no callback; without a session the language passed is
                    // null. A null result skips localization but is still delivered.
                    @Override
                    public void onSuccess(PaymentMethodResponse result,
                                          Headers headers,
                                          String eTag) {
                        if (result != null) {
                            String globalUserLanguage = null;
                            if (accountSession != null) {
                                globalUserLanguage = accountSession.getLanguage2();
                            }
                            PaymentUtils.localizePaymentMethods(result.getPaymentMethods(),
                                    globalUserLanguage);
                        }
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        handleError(call, t, callback);
                    }

                    // Server errors here are labelled NETWORK, unlike every other onError listener
                    // in this class, which uses SUBSCRIPTION.
                    @Override
                    public void onError(final FenvaTixError error, final String eTag) {
                        if (callback != null) {
                            error.getErrorInfo().category = ErrorCategory.NETWORK;
                            callback.onError(error);
                        }
                    }
                });
    }


    /**
     * Fetches the Lannotix configuration with a signed query.
     *
     * @param signingKey     the key the query is signed with
     * @param country        the country to get the payment configuration
     * @param deviceClientId the client id to get the payment configuration
     * @param language       the language to get the payment configuration
     * @param callback       the response getter, if exist
     */
    public void fetchLannotixConfiguration(boolean refresh,
                                          String signingKey,
                                          String country,
                                          String deviceClientId,
                                          String language,
                                          ResultCallback<LannotixConfiguration> callback) {
        // The user id goes both into the signed query and into the request. A null or empty
        // country or user id is left out of the signed string but is still passed to
        // getLannotixConfiguration, and language is sent without being part of the signed string.
        String globalUserId = accountSession.getGlobalUserId();
        String signingParams = buildLannotixQuery(country, globalUserId, deviceClientId);
        // Hashes.hmacSha512 signs signingParams with signingKey, and the result is sent as the
        // first request argument.
        String signature = Hashes.hmacSha512(signingKey, signingParams);
        Call<LannotixConfiguration> call = paymentApi.getLannotixConfiguration(signature,
                deviceClientId,
                country,
                globalUserId,
                language);
        requestExecutor.fetch(call, LannotixConfiguration.class, refresh, false, false, new CachingFetcher.ResponseListener<LannotixConfiguration>() {
            @Override
            public void onSuccess(final LannotixConfiguration result,
                                  final Headers headers,
                                  final String eTag) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(final Call call, final Throwable t) {
                handleError(call, t, callback);
            }

            // Errors get the SUBSCRIPTION category with no code mapping.
            @Override
            public void onError(final FenvaTixError error, final String eTag) {
                if (callback != null) {
                    error.getErrorInfo().category = ErrorCategory.SUBSCRIPTION;
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Builds the string that is signed. It always starts with client_type and then appends country
     * and user_id, in that order, only when each is non-null and non-empty. Example: (AE, u1, tv)
     * gives client_type=tv&country=AE&user_id=u1, and (empty, u1, tv) gives
     * client_type=tv&user_id=u1. Values are concatenated as given, with no encoding.
     */
    public final String buildLannotixQuery(String country, String globalUserId, String deviceClientId) {
        String params = "client_type=" + deviceClientId;
        if (country != null && !country.isEmpty()) {
            params = params + "&country=" + country;
        }
        if (globalUserId != null && !globalUserId.isEmpty()) {
            params = params + "&user_id=" + globalUserId;
        }
        return params;
    }

    /**
     * Fetches the payment subscription synchronously.
     */
    public StarzResult<PaymentSubscriptionResponse> fetchPaymentSubscription(boolean forceRefresh,
                                                                                    String subscriptionId) {
        // On success the payload is applied to the session through PaymentUtils.applyToSession
        // before it is wrapped; an error skips that step, so this method leaves the session's
        // subscription data as it was.
        try {
            Call<PaymentSubscriptionResponse> call = paymentApi.getPaymentSubscription(accountSession.getAuthorizationHeader(),
                    subscriptionId,
                    isMissingCredentials());
            PaymentSubscriptionResponse payload = (PaymentSubscriptionResponse) requestExecutor.fetchSync(call,
                    PaymentSubscriptionResponse.class,
                    forceRefresh,
                    true,
                    true);
            PaymentUtils.applyToSession(payload,
                    accountSession);
            return new StarzResult.Success<>(payload);
        } catch (FenvaTixError error) {
            // Non-network errors become SUBSCRIPTION errors; network errors keep their category.
            // Unlike the billing account paths, codes are not remapped.
            if (!error.getErrorType()
                    .equals(ErrorCategory.NETWORK)) {
                error.getErrorInfo().category = ErrorCategory.SUBSCRIPTION;
            }
            return new StarzResult.Error(error);
        }
    }

    /**
     * Fetches the payment subscription; callers asking for the same request while it is
     * running share one network call.
     *
     * @param callback     The response getter/handler payload.
     */
    public void fetchSubscriptionDeduplicated(boolean forceRefresh,
                                              String subscriptionId,
                                              final ResultCallback<PaymentSubscriptionResponse> callback) {
        Call<PaymentSubscriptionResponse> call = paymentApi.getPaymentSubscription(accountSession.getAuthorizationHeader(),
                subscriptionId,
                isMissingCredentials());
        // The key is the full request URL plus the refresh flag, so it changes with subscriptionId
        // and with anything else getPaymentSubscription puts in the URL. Headers such as the
        // authorization value are not part of it.
        final String key = call.request()
                .url() + "_" + forceRefresh;
        // A request already in flight only gains this callback, and no second call starts. A null
        // callback is never queued, but it still starts a call when none is pending, so the
        // session update in onSuccess still happens.
        if (pendingSubscriptionCalls.containsKey(key)) {
            if (callback != null) {
                pendingSubscriptionCalls.get(key)
                        .add(callback);
            }
            return;
        }
        ArrayList<ResultCallback<PaymentSubscriptionResponse>> callbacks = new ArrayList<>();
        if (callback != null) {
            callbacks.add(callback);
        }
        // The entry is registered before fetch runs, so a listener that fires at once still finds
        // it.
        pendingSubscriptionCalls.put(key, callbacks);

        final Type type = new TypeToken<PaymentSubscriptionResponse>() {}.getType();

        requestExecutor.fetch(call, type, forceRefresh, true, true, new CachingFetcher.ResponseListener<PaymentSubscriptionResponse>() {
            @Override
            public void onSuccess(PaymentSubscriptionResponse result,
                                  Headers headers,
                                  String eTag) {
                PaymentUtils.applyToSession(result,
                        accountSession);
                // remove takes the key out before the loop starts, so a callback that asks again
                // starts a fresh request instead of joining the finished one. The containsKey
                // check skips delivery if the entry is already gone.
                if (pendingSubscriptionCalls.containsKey(key)) {
                    for (ResultCallback<PaymentSubscriptionResponse> responseCallback : pendingSubscriptionCalls.remove(key)) {
                        responseCallback.onSuccess(result);
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                if (pendingSubscriptionCalls.containsKey(key)) {
                    for (ResultCallback<PaymentSubscriptionResponse> responseCallback : pendingSubscriptionCalls.remove(key)) {
                        // Each waiting callback gets its own FenvaTixError built by handleError
                        // from the same throwable.
                        handleError(call, t, responseCallback);
                    }
                }
            }

            @Override
            public void onError(final FenvaTixError error, final String eTag) {
                // The category is set once on the shared error object before the loop, so every
                // waiting callback receives the same instance, already labelled SUBSCRIPTION.
                error.getErrorInfo().category = ErrorCategory.SUBSCRIPTION;
                if (pendingSubscriptionCalls.containsKey(key)) {
                    for (ResultCallback<PaymentSubscriptionResponse> responseCallback : pendingSubscriptionCalls.remove(key)) {
                        responseCallback.onError(error);
                    }
                }
            }
        });
    }

    /**
     * Fetches the billing account synchronously and stores the next billing date of its
     * active subscription.
     */
    public StarzResult<BillingAccount> fetchBillingAccount(boolean forceRefresh) {
        StarzResult<BillingAccount> billingAccountStarzResult;

        // Prospect accounts succeed with a null account, and no request is made; billingDateStore
        // is left untouched.
        if (accountSession.getAccountStatus2() == UserSession.AccountStatus.PROSPECT) {
            return new StarzResult.Success<>(null);
        }

        Call<BillingAccount> call = null;
        try {
            call = buildBillingAccountRequest(false);
            BillingAccount billingAccount = (BillingAccount) requestExecutor.fetchSync(call,
                    BillingAccount.class,
                    false,
                    true,
                    false);
            if (billingAccount != null && billingAccount.getBillingAccountId() != null) {
                boolean hasActiveBaseUserSub = false;
                List<Subscription> subscriptions = billingAccount.getSubscriptions();
                // Each ACTIVE subscription overwrites the stored end date, so with several the
                // last in list order wins: actives with next billing dates D1 then D2 leave D2.
                // With no active subscription, or no account id, the date is cleared.
                for (Subscription subscription : subscriptions) {
                    if (subscription != null && subscription.getState() != null && subscription.getState()
                            .equals(SubscriptionStatus.State.ACTIVE.value)) {
                        billingDateStore.setSubscriptionEndDate(subscription.getNextBillingDate());
                        hasActiveBaseUserSub = true;
                    }
                }
                if (!hasActiveBaseUserSub) {
                    billingDateStore.setSubscriptionEndDate(null);
                }
            } else {
                billingDateStore.setSubscriptionEndDate(null);
            }
            // An account without an id is returned as a null account, the same result callers see
            // for prospects.
            if (billingAccount != null && billingAccount.getBillingAccountId() == null) {
                billingAccount = null;
            }
            billingAccountStarzResult = new StarzResult.Success<>(billingAccount);
        } catch (FenvaTixError error) {
            // Non-network errors become SUBSCRIPTION errors with an operator-mapped code; network
            // errors keep their category and code.
            if (!error.getErrorType()
                    .equals(ErrorCategory.NETWORK)) {
                error.getErrorInfo().category = ErrorCategory.SUBSCRIPTION;
                error.getErrorInfo().errorCode = ErrorCode.mapOperatorsErrorCode(error.getErrorInfo().errorCode);
            }
            billingAccountStarzResult = new StarzResult.Error(error);
        } catch (Exception e) {
            String url = null;
            if (call != null && call.request() != null && call.request()
                    .url() != null) {
                url = call.request()
                        .url()
                        .toString();
            }
            billingAccountStarzResult = new StarzResult.Error(new FenvaTixError(ErrorFactory.parseError(url, e.getMessage())));
        }

        return billingAccountStarzResult;
    }

    /**
     * Loads the billing account and stores the next billing date and type of its active
     * subscription.
     */
    public void loadBillingAccount(boolean forceRefresh,
                                   boolean onlyCached,
                                   final ResultCallback<BillingAccount> callback) {
        // As in fetchBillingAccount, prospect accounts succeed with null and no request is made.
        // Here the callback is invoked directly, so it must be non-null on this path.
        if (accountSession.getAccountStatus2() == UserSession.AccountStatus.PROSPECT) {
            callback.onSuccess(null);
            return;
        }

        // Here forceRefresh goes into the request itself, while the first fetch flag stays false.
        Call<BillingAccount> call = buildBillingAccountRequest(forceRefresh);
        requestExecutor.fetch(call, BillingAccount.class, false, true, false, new CachingFetcher.ResponseListener<BillingAccount>() {
            @Override
            public void onSuccess(BillingAccount result, Headers headers, String eTag) {
                // The stores are updated only when a callback is present. Each ACTIVE subscription
                // writes both its next billing date and its type, with the last active one in list
                // order winning; no active subscription, or no account id, clears both values.
                if (callback != null) {
                    if (result != null && result.getBillingAccountId() != null) {
                        boolean hasActiveBaseUserSub = false;
                        List<Subscription> subscriptions = result.getSubscriptions();
                        for (Subscription subscription : subscriptions) {
                            if (subscription != null && subscription.getState() != null && subscription.getState()
                                    .equals(SubscriptionStatus.State.ACTIVE.value)) {
                                billingDateStore.setSubscriptionEndDate(subscription.getNextBillingDate());
                                billingDateStore.setSubscriptionType(subscription.getType());
                                hasActiveBaseUserSub = true;
                            }
                        }
                        if (!hasActiveBaseUserSub) {
                            billingDateStore.setSubscriptionEndDate(null);
                            billingDateStore.setSubscriptionType(null);
                        }
                    } else {
                        billingDateStore.setSubscriptionEndDate(null);
                        billingDateStore.setSubscriptionType(null);
                    }
                    // An account without an id is delivered as null, matching the prospect case.
                    if (result != null && result.getBillingAccountId() == null) {
                        result = null;
                    }
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                handleError(call, t, callback);
            }

            @Override
            public void onError(final FenvaTixError error, final String eTag) {
                // Every server error gets the SUBSCRIPTION category and the operator code mapping;
                // unlike fetchBillingAccount, network-type errors are not exempt.
                if (callback != null) {
                    error.getErrorInfo().category = ErrorCategory.SUBSCRIPTION;
                    error.getErrorInfo().errorCode = ErrorCode.mapOperatorsErrorCode(error.getErrorInfo().errorCode);
                    callback.onError(error);
                }
            }
        });

    }

    /**
     * Gets all user's payment plan associated.
     *
     * @param callback     The response getter/handler.
     */
    public void fetchUserPaymentPlans(final boolean forceRefresh,
                                      final String addonId,
                                      final ResultCallback<PaymentMethodResponse> callback) {

        // Asks for the plans of the session's global user id for addonId. Results pass through
        // unchanged, unlike the payment method loads, which localize.
        Call<PaymentMethodResponse> call = paymentApi.getUserPaymentPlans(accountSession.getAuthorizationHeader(),
                accountSession.getGlobalUserId(),
                addonId);
        requestExecutor.fetch(call, PaymentMethodResponse.class, forceRefresh, true, false, new CachingFetcher.ResponseListener<PaymentMethodResponse>() {
            @Override
            public void onSuccess(PaymentMethodResponse result,
                                  Headers headers,
                                  String eTag) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                handleError(call, t, callback);
            }

            @Override
            public void onError(final FenvaTixError error, final String eTag) {
                // Errors get the SUBSCRIPTION category and the mapped operator code, as in
                // loadBillingAccount.
                if (callback != null) {
                    error.getErrorInfo().category = ErrorCategory.SUBSCRIPTION;
                    error.getErrorInfo().errorCode = ErrorCode.mapOperatorsErrorCode(error.getErrorInfo().errorCode);
                    callback.onError(error);
                }
            }
        });

    }

    /**
     * Loads the payment subscription and stores its addon subscriptions.
     *
     * @param subscriptionCallback The response getter/handler.
     */
    public void loadPaymentSubscription(final boolean forceRefresh,
                                        final String subscriptionId,
                                        final ResultCallback<PaymentSubscriptionResponse> subscriptionCallback) {

        Call<PaymentSubscriptionResponse> call = paymentApi.getPaymentSubscription(accountSession.getAuthorizationHeader(),
                subscriptionId,
                isMissingCredentials());
        final Type type = new TypeToken<PaymentSubscriptionResponse>() {}.getType();
        requestExecutor.fetch(call,
                type,
                forceRefresh,
                true,
                true,
                new CachingFetcher.ResponseListener<PaymentSubscriptionResponse>() {
                    @Override
                    public void onSuccess(final PaymentSubscriptionResponse result,
                                          final Headers headers,
                                          final String eTag) {

                        // The addon subscription list is stored whenever the result is non-null,
                        // even with no callback. The session, though, is updated only when a
                        // callback is present, and applyToSession then also receives a null
                        // result.
                        if (result != null) {
                            addonStore.setPaymentSubscriptions(result.getAddonSubscriptionList());
                        }
                        if (subscriptionCallback != null) {
                            PaymentUtils.applyToSession(result,
                                    accountSession);
                            subscriptionCallback.onSuccess(result);
                        }
                    }

                    @Override
                    public void onFailure(final Call call, final Throwable t) {
                        handleError(call, t, subscriptionCallback);
                    }

                    @Override
                    public void onError(final FenvaTixError error, final String eTag) {
                        // Errors are relabelled SUBSCRIPTION without code mapping; on failure the
                        // addon store keeps its last value.
                        if (subscriptionCallback != null) {
                            error.getErrorInfo().category = ErrorCategory.SUBSCRIPTION;
                            subscriptionCallback.onError(error);
                        }
                    }
                });

    }

    /**
     * Gets the payment method info for the given id.
     *
     * @param paymentId    The payment method identifier.
     * @param callback     The response getter/handler payload.
     */
    public void fetchPaymentMethodInfo(final boolean forceRefresh,
                                       final String paymentId,
                                       final ResultCallback<PaymentMethodResponse> callback) {
        // No authorization header or user id is sent; the request depends only on paymentId.
        Call<PaymentMethodResponse> call = paymentApi.getPaymentMethodInfo(paymentId);
        requestExecutor.fetch(call, PaymentMethodResponse.class, forceRefresh, true, true, new CachingFetcher.ResponseListener<PaymentMethodResponse>() {
            @Override
            public void onSuccess(PaymentMethodResponse result,
                                  Headers headers,
                                  String eTag) {
                // Localization runs only when a callback exists, whereas loadPaymentMethods
                // localizes before checking for one.
                if (callback != null) {
                    if (result != null) {
                        String globalUserLanguage = null;
                        if (accountSession != null) {
                            globalUserLanguage = accountSession.getLanguage2();
                        }
                        PaymentUtils.localizePaymentMethods(result.getPaymentMethods(),
                                globalUserLanguage);
                    }
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                handleError(call, t, callback);
            }

            @Override
            public void onError(final FenvaTixError error, final String eTag) {
                if (callback != null) {
                    error.getErrorInfo().category = ErrorCategory.SUBSCRIPTION;
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Evicts the entry for the billing account request built with forceRefresh false, the same
     * request fetchBillingAccount reads and loadBillingAccount builds when called without a
     * refresh.
     */
    public void refreshBillingAccount() {
        requestExecutor.evict(buildBillingAccountRequest(false), true, true);
    }

    /**
     * True when the session has no user or no access token; the subscription requests pass it as
     * their third API argument.
     */
    public final boolean isMissingCredentials() {
        return accountSession.getUser() == null || accountSession.getAccessToken() == null;
    }

    /**
     * Builds the billing account call from the session's authorization header and global user id.
     * Calls built with different forceRefresh values differ only in their last argument.
     */
    public final Call<BillingAccount> buildBillingAccountRequest(boolean forceRefresh) {
        return paymentApi.getBillingAccount(accountSession.getAuthorizationHeader(),
                accountSession.getGlobalUserId(), forceRefresh);
    }
}
