/*
 * Drives Play purchases through GooglePurchaseManager and records them with the backend through
 * PaymentRepository and UserApi; most other methods forward repository reads and updates to
 * callers. launchBillingFlow and purchaseProduct hand purchases to sendPurchaseToServer, which
 * tracks them in the pending cache by productId. launchSubscriptionFlow instead submits five
 * seconds later through submitBillingWithGoogle, tracked as the cache's subscription entry. Each
 * path writes its entry before the server call, marks it verified on success, and removes it once
 * the purchase is acknowledged or needs none. billingClient is shared and replaced by several
 * methods, so later calls use the manager set last.
 */
package account.service;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.fenvatix.sdk.cache.PendingGIAPSubCache;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.StarzResult;
import com.fenvatix.sdk.model.config.lannotix.LannotixConfiguration;
import com.fenvatix.sdk.model.mapper.BillingAccountsMapper;
import com.fenvatix.sdk.model.mapper.GooglePaymentMapper;
import com.fenvatix.sdk.model.peg.PaymentMethodResponse;
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse;
import com.fenvatix.sdk.model.peg.Subscription;
import com.fenvatix.sdk.model.peg.addons.AddonSubscription;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;
import com.fenvatix.sdk.utils.DateUtils;
import com.fenvatix.sdk.utils.GooglePurchaseKt;
import com.fenvatix.sdk.utils.Notifications;

import app.errors.ErrorCategory;
import app.errors.ErrorCode;
import app.errors.ErrorFactory;
import app.manager.UserApi;
import app.sdk.core.ErrorTracker;
import app.sdk.core.ManagerListener;
import account.service2.PaymentRepository;
import billing.BillingCallback;
import billing.GooglePurchaseManager;
import billing.PurchaseListener;
import reporting.Reporter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SubscriptionBillingManager extends ErrorTracker implements PaymentService {

    /**
     * Only fetchLannotixConfig reads this; it goes to the repository with each configuration
     * request.
     */
    public String countryCode;
    /**
     * Null until purchaseProduct, launchSubscriptionFlow or setConnectionCallback creates one.
     * launchBillingFlow and acknowledgePurchase use it without creating it, so one of those must
     * run first.
     */
    public GooglePurchaseManager billingClient;
    /**
     * Holds pending purchase entries keyed by productId and a subscription entry. The verify and
     * acknowledge steps check it for null before use.
     */
    public PendingGIAPSubCache pendingCache;
    /**
     * Verifies purchases in sendPurchaseToServer. Its logout runs after each successful billing
     * account creation or update.
     */
    public UserApi addonManager;
    /**
     * Used to build every GooglePurchaseManager here and as report context.
     */
    public Context ctx;

    public PaymentRepository subscriptionRepo;

    public SubscriptionBillingManager(PaymentRepository paymentRepository, Context context, ManagerListener listener,
                                      String countryCode, PendingGIAPSubCache pendingCache, UserApi addonManager) {
        super(listener, ManagerListener.ManagerType.BillingManager);
        this.pendingCache = pendingCache;
        subscriptionRepo = paymentRepository;
        this.countryCode = countryCode;
        this.addonManager = addonManager;
        ctx = context;
        // INIT is reported through notifyManager only after every field is assigned, with a null
        // payload.
        notifyManager(ManagerListener.ManagerEvent.INIT, null);
    }

    @Override
    public void purchaseProduct(
            String userId,
            String sku,
            String productId,
            long purchaseTime,
            String token,
            String orderId,
            int purchaserState,
            int accountId,
            boolean isVerified,
            boolean isDeferred,
            final PurchaseCallback<Purchase> callback
    ) {
        // A deferred purchase skips the store entirely. It goes straight to sendPurchaseToServer
        // with a null Purchase, which the deferred success branch never reads.
        if (isDeferred) {
            sendPurchaseToServer(sku, productId, accountId, isDeferred, purchaseTime, token, orderId, purchaserState, null, callback);
        } else {
            if (billingClient == null) {
                billingClient = new GooglePurchaseManager(ctx);
            }
            // An already verified purchase is only acknowledged with the given token; nothing is
            // sent to the server again.
            if (isVerified) {
                acknowledgePurchase(productId, token);
            } else {
                final String finalProductId = productId;
                final long finalPurchaseTime = purchaseTime;
                final String finalToken = token;
                final String finalSku = sku;
                final String finalOrderId = orderId;
                final int finalPurchaseState = purchaserState;
                final int finalAccountId = accountId;
                final boolean finalIsDeferred = isDeferred;
                // Otherwise the subscription is bought through the store with type subs. Only the
                // Purchase from a successful result is forwarded to the server, together with the
                // caller's original values.
                billingClient.purchaseSubscription(userId, sku, "subs", true, new BillingCallback() {
                    @Override
                    public void onError(BillingResult billingResult) {
                    }

                    @Override
                    public void onSuccess(Purchase purchase) {
                        sendPurchaseToServer(finalSku, finalProductId, finalAccountId, finalIsDeferred, finalPurchaseTime, finalToken, finalOrderId, finalPurchaseState, purchase, callback);
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling drops the pending purchase entry stored under productId.
                        SubscriptionBillingManager.this.pendingCache.removePurchase(finalProductId);
                    }
                });
            }
        }
    }

    @Override
    public void reset() {
        // Only a connected manager is disconnected; the field is not cleared.
        if (billingClient != null && billingClient.isConnected()) {
            billingClient.disconnect();
        }
    }

    @Override
    public void launchSubscriptionFlow(final Activity activity, final String userId, final int serverId,
                                       final String productId, final String platformPid, final String productType,
                                       final Notifications.NotificationData2 customData, final PurchaseCallback<Purchase> callback) {

        // Each launch replaces billingClient with a new manager, which later acknowledgements also
        // use.
        billingClient = new GooglePurchaseManager(ctx);
        billingClient.startPurchase(activity, userId, productId, platformPid, null, new PurchaseListener() {

            @Override
            public void onPurchased(Purchase purchase) {
                // Processing is scheduled first, five seconds ahead on a timer thread. The day
                // check below runs right away and only adds a warning report.
                startPurchaseProcessing(activity, purchase, serverId, userId, productId, platformPid, customData, callback);
                final Calendar prePurchaseDate = Calendar.getInstance();
                Calendar postPurchaseDate = Calendar.getInstance();
                prePurchaseDate.setTimeInMillis(purchase.getPurchaseTime());
                long millisecondsBetweenDates = DateUtils.getDateDiff(
                        prePurchaseDate.getTime(),
                        postPurchaseDate.getTime(),
                        TimeUnit.DAYS
                );
                // A positive day difference between the purchase time and now, as
                // DateUtils.getDateDiff computes it, is reported as ProductAlreadyPurchased.
                if (millisecondsBetweenDates > 0) {
                    Reporter.create(Reporter.AppSection.PAYMENTS).setLevel(Reporter.LogLevel.WARNING)
                            .reportEvent(4444L, Reporter.ReportBuilder.createWithContext(ctx).setErrorType("ProductAlreadyPurchased").setDump(purchaseToString(purchase)))
                            .send();
                }
            }

            @Override
            public void onPurchaseResult(Purchase purchase) {
                // A null result skips processing and reports success to the caller with a null
                // Purchase.
                if (purchase != null) {
                    JSONObject body = new JSONObject();
                    try {
                        body.put("orderId", purchase.getOriginalJson());
                        body.put("subscriptionToken", purchase.getPurchaseToken());
                        body.put("userId", userId);
                        Reporter.create(Reporter.AppSection.PAYMENTS).setLevel(Reporter.LogLevel.INFO).reportDefault(Reporter.ReportBuilder.createWithContext(ctx).setErrorType("PurchaseSuccess").setDumpObject(body)).send();
                        String.valueOf(body);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The success report is sent before processing starts. A JSON failure only
                    // prints the trace, and processing still runs.
                    startPurchaseProcessing(activity, purchase, serverId, userId, productId, platformPid, customData, callback);
                } else if (callback != null) {
                    callback.onPurchased(purchase, true);
                }
            }

            @Override
            public void onPurchasedByOther() {
                if (callback != null) {
                    // A purchase made by another account maps to its own error category, built
                    // from a default BillingResult.
                    callback.onFailure(new FenvaTixError(ErrorFactory.fromBillingResult(ErrorCategory.SUBSCRIPTION_GIAP_PURCHASED_BY_OTHER, BillingResult.newBuilder().build())));
                }
            }

            @Override
            public void onError(BillingResult billingResult) {
                FenvaTixError error = new FenvaTixError(ErrorFactory.fromBillingResult(ErrorCategory.SUBSCRIPTION, billingResult));
                if (callback != null) {
                    callback.onFailure(error);
                }
                Reporter.create(Reporter.AppSection.PAYMENTS).setLevel(Reporter.LogLevel.ERROR)
                        .reportEvent(error.getSplunkCode(), Reporter.ReportBuilder.createWithContext(ctx).setErrorType(error.getDomain().toString()).setDump(billingResult.toString()))
                        .send();
            }

            @Override
            public void onDeferred() {
                // Deferred subscriptions use the same five-second submission, with a null Purchase
                // and the deferred flag set. The callback's deferred branch then clears the cache
                // entry without touching the purchase.
                scheduleRetry(activity, null, serverId, userId, productId, platformPid, customData, callback, true);
            }

            @Override
            public void onCancelled() {
                if (callback != null) {
                    callback.onCancelled();
                }
            }
        });
    }

    @Override
    public void launchBillingFlow(
            final Activity activity,
            final String productId,
            final String userId,
            final int serverId,
            final String storeProductId,
            final String platformPid,
            final String productType,
            final Notifications.NotificationData2 customData,
            final PurchaseCallback<Purchase> callback
    ) {
        // Uses the existing billingClient, so a manager must already be set. Unlike
        // launchSubscriptionFlow, every outcome goes to the server at once through
        // sendPurchaseToServer. storeProductId is used only for the store, and platformPid is
        // passed on as the sku.
        billingClient.startPurchase(activity, userId, storeProductId, platformPid, null, new PurchaseListener() {
            @Override
            public void onPurchased(Purchase purchase) {
                // The Purchase supplies time, token, order id and state. serverId is passed as the
                // account id, which is stored in the cache and sent for verification.
                sendPurchaseToServer(platformPid, productId, serverId, false, purchase.getPurchaseTime(), purchase.getPurchaseToken(), purchase.getOrderId(), purchase.getPurchaseState(), purchase, callback);
                Calendar prePurchaseDate = Calendar.getInstance();
                Calendar postPurchaseDate = Calendar.getInstance();
                prePurchaseDate.setTimeInMillis(purchase.getPurchaseTime());
                long millisecondsBetweenDates = DateUtils.getDateDiff(
                        prePurchaseDate.getTime(),
                        postPurchaseDate.getTime(),
                        TimeUnit.DAYS
                );
                if (millisecondsBetweenDates > 0) {
                    Reporter.create(Reporter.AppSection.PAYMENTS).setLevel(Reporter.LogLevel.WARNING)
                            .reportEvent(4444L, Reporter.ReportBuilder.createWithContext(ctx).setErrorType("ProductAlreadyPurchased").setDump(purchaseToString(purchase)))
                            .send();
                }
            }

            @Override
            public void onPurchaseResult(Purchase purchase) {
                JSONObject body = new JSONObject();
                try {
                    body.put("orderId", purchase.getOriginalJson());
                    body.put("subscriptionToken", purchase.getPurchaseToken());
                    body.put("userId", userId);
                    Reporter.create(Reporter.AppSection.PAYMENTS).setLevel(Reporter.LogLevel.INFO).reportDefault(Reporter.ReportBuilder.createWithContext(ctx).setErrorType("PurchaseSuccess").setDumpObject(body)).send();
                    String.valueOf(body);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sent as a non-deferred purchase, so the success path acknowledges it if the
                // store reports it unacknowledged.
                sendPurchaseToServer(
                        platformPid,
                        productId,
                        serverId,
                        false,
                        purchase.getPurchaseTime(),
                        purchase.getPurchaseToken(),
                        purchase.getOrderId(),
                        purchase.getPurchaseState(),
                        purchase,
                        callback
                );
            }

            @Override
            public void onPurchasedByOther() {
                if (callback != null) {
                    callback.onFailure(new FenvaTixError(ErrorFactory.fromBillingResult(ErrorCategory.SUBSCRIPTION_GIAP_PURCHASED_BY_OTHER, BillingResult.newBuilder().build())));
                }
            }

            @Override
            public void onError(BillingResult billingResult) {
                FenvaTixError error = new FenvaTixError(ErrorFactory.fromBillingResult(ErrorCategory.SUBSCRIPTION, billingResult));

                if (callback != null) {
                    callback.onFailure(error);
                }

                Reporter.create(Reporter.AppSection.PAYMENTS).setLevel(Reporter.LogLevel.ERROR)
                        .reportEvent(error.getSplunkCode(), Reporter.ReportBuilder.createWithContext(ctx).setErrorType(error.getDomain().toString()).setDump(billingResult.toString()))
                        .send();
            }

            @Override
            public void onDeferred() {
                // A deferred purchase is recorded with the current time, fixed token and order
                // strings, state 0 and no Purchase. The deferred flag keeps the success path from
                // reading the Purchase.
                sendPurchaseToServer(
                        platformPid,
                        productId,
                        serverId,
                        true,
                        System.currentTimeMillis(),
                        "DEFERRED_SUBSCRIPTION",
                        "DEFERRED_ORDER",
                        0,
                        null,
                        callback
                );
            }

            @Override
            public void onCancelled() {
                if (callback != null) {
                    callback.onCancelled();
                }
            }
        });
    }

    @Override
    public void changeSubscription(String subscriptionId, String billingType, String paymentAccountId, final ResultCallback<Subscription> callback) {
        // Sends a modifySubscription request built by BillingAccountsMapper.cancelSubscription
        // from billingType and paymentAccountId. Results pass through unchanged, and a null
        // callback drops them.
        subscriptionRepo.modifySubscription(subscriptionId, BillingAccountsMapper.cancelSubscription(billingType, paymentAccountId), new callbacks.ResultCallback<Subscription>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(Subscription subscription) {
                if (callback != null) {
                    callback.onSuccess(subscription);
                }
            }
        });
    }

    @Override
    public void getSubscription(String subscriptionId, final ResultCallback<Subscription> callback) {
        // Issues a modifySubscription request built by cancelDeactivation and forwards the
        // resulting Subscription.
        subscriptionRepo.modifySubscription(subscriptionId, BillingAccountsMapper.cancelDeactivation(), new callbacks.ResultCallback<Subscription>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(Subscription subscription) {
                if (callback != null) {
                    callback.onSuccess(subscription);
                }
            }
        });
    }

    @Override
    public void updateBillingAccount(BillingAccount billingAccount, final ResultCallback<BillingAccount> callback) {
        // Calls createBillingAccountDefault. On success addonManager.logout runs before the caller
        // is told; errors pass straight through.
        subscriptionRepo.createBillingAccountDefault(billingAccount, new callbacks.ResultCallback<BillingAccount>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(BillingAccount billingAccount) {
                addonManager.logout();
                if (callback != null) {
                    callback.onSuccess(billingAccount);
                }
            }
        });
    }

    @Override
    public StarzResult<PaymentSubscriptionResponse> getPaymentSubscriptionSync(boolean forceRefresh, String userId) {
        // A Success blocks here until updateSubscriptionsInfo reports back and is then returned
        // unchanged. Any other result returns at once.
        StarzResult<PaymentSubscriptionResponse> result = subscriptionRepo.fetchPaymentSubscription(forceRefresh, userId);
        if (result instanceof StarzResult.Success) {
            try {
                // Any exception from the wait, including an interruption, is swallowed, and the
                // fetched result is returned as is.
                result = awaitSyncResult(result);
            } catch (Exception e) {
            }
        }
        return result;
    }

    @Override
    public StarzResult<PaymentMethodResponse> getAllPaymentMethodsInfo(String userId) {
        return subscriptionRepo.fetchPaymentMethods(userId);
    }

    @Override
    public StarzResult<BillingAccount> getBillingAccount(boolean forceRefresh) {
        return subscriptionRepo.fetchBillingAccount(forceRefresh);
    }

    @Override
    public void setConnectionCallback(final ConnectionCallback callback) {
        // Always replaces billingClient, even when the old manager was connected, then asks the
        // new one to connect through connectIfNeeded.
        this.billingClient = new GooglePurchaseManager(ctx);
        GooglePurchaseManager.ConnectionListener listener = null;
        // With a null callback, connectIfNeeded receives a null listener. A failed connection is
        // passed on as onDisconnected.
        if (callback != null) {
            listener = new GooglePurchaseManager.ConnectionListener() {
                @Override
                public void onConnected() {
                    callback.onConnected();
                }

                @Override
                public void onFailure() {
                    callback.onDisconnected();
                }
            };
        }
        this.billingClient.connectIfNeeded(listener);
    }

    @Override
    public boolean isPurchased(String billingType) {
        try {
            // valueOf either returns a constant, which contains always finds, or throws for an
            // unknown or differently cased name. So the result is true exactly when billingType
            // names a CountryCode constant. A null name throws NullPointerException, which is not
            // caught.
            return Arrays.asList(CountryCode.values()).contains(CountryCode.valueOf(billingType));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean isSubscribed(String flag) {
        try {
            // Same test as isPurchased, against the EmptyFlag constants.
            return Arrays.asList(EmptyFlag.values()).contains(EmptyFlag.valueOf(flag));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public String getAccessToken() {
        // The value handed to the sync service as the access token is the repository's account id.
        return subscriptionRepo.getAccountId();
    }

    // Blocks until the subscriptions info update has finished, then hands back the original result
    public final StarzResult<PaymentSubscriptionResponse> awaitSyncResult(StarzResult<PaymentSubscriptionResponse> result) throws InterruptedException {
        // Capacity one: each outcome adds the same original result. A second callback invocation
        // would make add throw, because the queue is full.
        final BlockingQueue<StarzResult<PaymentSubscriptionResponse>> answer = new ArrayBlockingQueue<>(1);
        // The caller must pass a StarzResult.Success; any other subtype fails this cast with
        // ClassCastException.
        PaymentSubscriptionResponse response = ((StarzResult.Success<PaymentSubscriptionResponse>) result).getData();
        GooglePurchaseKt.updateSubscriptionsInfo(this, response, new ResultCallback<PaymentSubscriptionResponse>() {
            @Override
            public void onSuccess(PaymentSubscriptionResponse response) {
                // The refreshed response is discarded; the result returned is the one passed in.
                answer.add(result);
            }

            @Override
            public void onFailure(FenvaTixError error) {
                answer.add(result);
            }
        });
        // take blocks with no timeout until either callback has run. If the callback is delivered
        // on the calling thread, it can never run.
        return answer.take();
    }

    @Override
    public void queryProductDetails(final List<String> productIds, final ProductDetailsCallback callback) {
        // A separate new manager is built on each call, leaving billingClient untouched.
        final GooglePurchaseManager purchaseManager = new GooglePurchaseManager(ctx);
        // A ready manager queries at once. Otherwise the query waits for connect, and a failed
        // connection answers the callback with null details.
        if (purchaseManager.isReady()) {
            purchaseManager.querySubscriptionDetails(productIds, callback);
        } else {
            purchaseManager.connect(new GooglePurchaseManager.ConnectionListener() {
                @Override
                public void onConnected() {
                    purchaseManager.querySubscriptionDetails(productIds, callback);
                }

                @Override
                public void onFailure() {
                    callback.onProductDetailsReceived(null);
                }
            });
        }
    }

    @Override
    public void fetchSubscriptionStatus(boolean isOwedOnly, String userId, final ResultCallback<PaymentSubscriptionResponse> callback) {
        subscriptionRepo.loadPaymentSubscription(isOwedOnly, userId, new callbacks.ResultCallback<PaymentSubscriptionResponse>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(PaymentSubscriptionResponse subscriptionResponse) {
                // The caller's callback goes to updateSubscriptionsInfo even when null, whereas
                // fetchPaymentSubscriptionAsync skips the update then.
                GooglePurchaseKt.updateSubscriptionsInfo(SubscriptionBillingManager.this, subscriptionResponse, callback);
            }
        });
    }

    @Override
    public void fetchPaymentSubscriptionAsync(boolean defaultPlan, String userId, final ResultCallback<PaymentSubscriptionResponse> callback) {
        // Uses the repository's deduplicated fetch. With a null callback, the success path skips
        // updateSubscriptionsInfo entirely.
        subscriptionRepo.fetchSubscriptionDeduplicated(defaultPlan, userId, new callbacks.ResultCallback<PaymentSubscriptionResponse>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(PaymentSubscriptionResponse subscriptionResponse) {
                if (callback != null) {
                    GooglePurchaseKt.updateSubscriptionsInfo(SubscriptionBillingManager.this, subscriptionResponse, callback);
                }
            }
        });
    }

    @Override
    public void fetchPaymentMethodInfoAsync(String userId, final ResultCallback<PaymentMethodResponse> callback) {
        subscriptionRepo.loadPaymentMethods(userId, new callbacks.ResultCallback<PaymentMethodResponse>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(PaymentMethodResponse paymentMethodResponse) {
                if (callback != null) {
                    callback.onSuccess(paymentMethodResponse);
                }
            }
        });
    }

    @Override
    public void fetchUserPaymentPlansAsync(boolean defaultPlan, String userId, final ResultCallback<PaymentMethodResponse> callback) {
        // defaultPlan and userId go unchanged to fetchPaymentMethodInfo; results pass straight
        // through.
        subscriptionRepo.fetchPaymentMethodInfo(defaultPlan, userId, new callbacks.ResultCallback<PaymentMethodResponse>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(PaymentMethodResponse paymentMethodResponse) {
                if (callback != null) {
                    callback.onSuccess(paymentMethodResponse);
                }
            }
        });
    }

    @Override
    public void fetchAllPaymentMethods(final ResultCallback<PaymentMethodResponse> callback) {
        // Same repository call as fetchPaymentMethodInfoAsync, with a null userId.
        subscriptionRepo.loadPaymentMethods(null, new callbacks.ResultCallback<PaymentMethodResponse>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(PaymentMethodResponse paymentMethodResponse) {
                if (callback != null) {
                    callback.onSuccess(paymentMethodResponse);
                }
            }
        });
    }

    @Override
    public void fetchPaymentMethodsV10(boolean fromCache, String paymentAccountId, final ResultCallback<List<PaymentMethodV10>> callback) {
        // Loads through fetchUserPaymentPlans. It then passes the response's payment methods and
        // the caller's callback, typed for a PaymentMethodV10 list, to
        // updateGoogleInfoWithCallback.
        subscriptionRepo.fetchUserPaymentPlans(fromCache, paymentAccountId, new callbacks.ResultCallback<PaymentMethodResponse>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(PaymentMethodResponse paymentMethodResponse) {
                GooglePurchaseKt.updateGoogleInfoWithCallback(SubscriptionBillingManager.this, paymentMethodResponse.getPaymentMethods(), callback);
            }
        });
    }

    @Override
    public void fetchLannotixConfig(boolean fromCache, String subscriptionId, String planId, String platformId, final ResultCallback<LannotixConfiguration> callback) {
        // The configuration request always includes countryCode from the constructor, placed
        // between planId and platformId.
        subscriptionRepo.fetchLannotixConfiguration(fromCache, subscriptionId, planId, countryCode, platformId, new callbacks.ResultCallback<LannotixConfiguration>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(LannotixConfiguration lannotixConfiguration) {
                if (callback != null) {
                    callback.onSuccess(lannotixConfiguration);
                }
            }
        });
    }

    @Override
    public void loadBillingAccountCallback(boolean force, boolean allowAnonymous, final ResultCallback<BillingAccount> callback) {
        // Forwards force and allowAnonymous unchanged. Unlike updateBillingAccount, success here
        // does not call logout on the add-on manager.
        subscriptionRepo.loadBillingAccount(force, allowAnonymous, new callbacks.ResultCallback<BillingAccount>() {
            @Override
            public void onError(FenvaTixError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }

            @Override
            public void onSuccess(BillingAccount billingAccount) {
                if (callback != null) {
                    callback.onSuccess(billingAccount);
                }
            }
        });
    }

    public void sendPurchaseToServer(
            String sku,
            String productId,
            int accountId,
            boolean isDeferred,
            long purchaseTime,
            String token, String orderId,
            int purchaserState,
            Purchase purchase,
            final PurchaseCallback<Purchase> callback
    ) {
        // The entry is written unverified before the server call, so a verification failure leaves
        // it in the cache.
        if (pendingCache != null) {
            pendingCache.addPurchase(productId, accountId, sku, purchaseTime, token, orderId, purchaserState, false, isDeferred);
        }
        // accountId is sent as its decimal string; for example 42 becomes "42".
        addonManager.verifyPurchase(productId, purchase, Integer.toString(accountId), sku, isDeferred, new UserApi.Callback<AddonSubscription>() {
            @Override
            public void onSuccess(AddonSubscription addonSubscription) {
                // Deferred success removes the entry outright and never reads purchase, which
                // deferred callers pass as null.
                if (isDeferred) {
                    if (pendingCache != null) {
                        pendingCache.removePurchase(productId);
                    }
                } else {
                    if (pendingCache != null) {
                        pendingCache.setPurchaseVerified(productId, true);
                    }
                    // This branch needs a non-null Purchase. An unacknowledged one goes through
                    // acknowledgePurchase, whose listener removes the entry on OK. An acknowledged
                    // one is removed here.
                    if (!purchase.isAcknowledged()) {
                        acknowledgePurchase(productId, purchase.getPurchaseToken());
                    } else {
                        if (pendingCache != null) {
                            pendingCache.removePurchase(productId);
                        }
                    }
                }
                // The caller is told without waiting for the acknowledgement listener.
                if (callback != null) {
                    callback.onPurchased(purchase, true);
                }
                Reporter.create(Reporter.AppSection.PAYMENTS).setLevel(Reporter.LogLevel.INFO).reportDefault(Reporter.ReportBuilder.createWithContext(ctx).setErrorType("PurchaseSuccessESB").setDump(purchaseToString(purchase))).send();
            }

            @Override
            public void onFailure(FenvaTixError error) {
                // The verification error is replaced by the fixed ESB subscription error. Unlike
                // the subscription path, no sync is started.
                FenvaTixError errSPZ = new FenvaTixError(ErrorFactory.fromCode(ErrorCategory.SUBSCRIPTION, ErrorCode.ERROR_SUBSCRIPTION_ESB_CODE.getValue()));
                if (callback != null) {
                    callback.onFailure(errSPZ);
                }
                Reporter.create(Reporter.AppSection.PAYMENTS).setLevel(Reporter.LogLevel.ERROR)
                        .reportEvent(errSPZ.getSplunkCode(), Reporter.ReportBuilder.createWithContext(ctx).setErrorType(errSPZ.getDomain().toString()).setDump(purchaseToString(purchase)))
                        .send();
            }
        });
    }

    public final void acknowledgePurchase(final String productId, String token) {
        this.billingClient.acknowledgePurchase(token, new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                // Only an OK response removes the pending entry. Any other code leaves it in the
                // cache, and nothing is retried here.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (pendingCache != null) {
                        pendingCache.removePurchase(productId);
                    }
                }
            }
        });
    }

    @NonNull
    public final String purchaseToString(Purchase purchase) {
        // A null Purchase, as in the deferred flows, gives an empty string rather than a
        // NullPointerException.
        return purchase != null ? purchase.toString() : "";
    }

    public void startPurchaseProcessing(
            Context context,
            Purchase purchase,
            int serverId,
            String userId,
            String productId,
            String platformPid,
            Notifications.NotificationData2 data,
            PurchaseCallback<Purchase> callback
    ) {
        // A store Purchase is always submitted as non-deferred, after the same five-second delay
        // as deferred ones.
        scheduleRetry(context, purchase, serverId, userId, productId, platformPid, data, callback, false);
    }

    // Submits the billing after 5 seconds on a timer thread that gets its own looper
    public void scheduleRetry(
            final Context context,
            final Purchase purchase,
            final int serverId,
            final String userId,
            final String productId,
            final String platformPid,
            final Notifications.NotificationData2 data,
            final PurchaseCallback<Purchase> callback,
            final boolean isDeferred
    ) {
        // Each call creates its own Timer, whose thread runs this single task.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // prepare gives the timer thread a Looper, so code inside submitBillingWithGoogle
                // that needs one on the current thread can run. loop then keeps the thread
                // processing its messages and does not return unless the looper is quit.
                Looper.prepare();
                submitBillingWithGoogle(context, purchase, serverId, userId, productId, platformPid, data, callback, isDeferred);
                Looper.loop();
            }
        }, 5000);
    }

    public final void submitBillingWithGoogle(
            Context context,
            final Purchase purchase,
            final int serverId,
            final String userId,
            final String productId,
            final String platformPid,
            final Notifications.NotificationData2 customData,
            final PurchaseCallback<Purchase> callback,
            boolean isDeferred
    ) {
        // The subscription entry is recorded unverified before the request, so a failed request
        // leaves it in place while BillingWithGoogleCallback starts a sync.
        if (pendingCache != null) {
            pendingCache.addSubscription(serverId, productId, platformPid, false, isDeferred);
        }
        // platformPid goes to the mapper and also becomes the callback's sku, which is compared
        // with the purchase before acknowledging. The trailing true is passed as
        // createBillingAccount's second argument.
        subscriptionRepo.createBillingAccount(GooglePaymentMapper.createBillingWithGoogle(purchase, serverId, platformPid, isDeferred), true,
                new BillingWithGoogleCallback(this, isDeferred, platformPid, purchase, context, serverId, userId, productId, customData, callback));
    }
}
