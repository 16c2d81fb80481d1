package account.service;

import android.app.Activity;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.model.StarzResult;
import com.fenvatix.sdk.model.config.lannotix.LannotixConfiguration;
import com.fenvatix.sdk.model.peg.PaymentMethodResponse;
import com.fenvatix.sdk.model.peg.PaymentSubscriptionResponse;
import com.fenvatix.sdk.model.peg.Subscription;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;
import com.fenvatix.sdk.utils.Notifications;

import java.util.List;

/**
 * Payment operations. Asynchronous methods report through a callback; the synchronous methods
 * return a StarzResult instead.
 */
public interface PaymentService {

    /**
     * Loads or reloads the billing account
     *
     * @param callback     Callback handling result
     */
    void loadBillingAccountCallback(boolean forceRefresh, boolean onlyCached,
                                    PaymentService.ResultCallback<BillingAccount> callback);

    /**
     * Updates {@link BillingAccount}
     *
     * @param account  BillingAccount
     * @param callback Callback handling result
     */
    void updateBillingAccount(BillingAccount account,
                              ResultCallback<BillingAccount> callback);

    /**
     * Gets the billing account synchronously
     */
    StarzResult<BillingAccount> getBillingAccount(boolean forceRefresh);

    /**
     * Gets {@link Subscription}
     */
    void getSubscription(String subscriptionId,
                         PaymentService.ResultCallback<Subscription> callback);

    /**
     * Changes a {@link Subscription}
     */
    void changeSubscription(String branch,
                            String subscriptionId,
                            String paymentMethodId,
                            ResultCallback<Subscription> callback);

    /**
     * Fetch Lannotix configuration
     */
    void fetchLannotixConfig(boolean forceRefresh,
                            String country,
                            String clientId,
                            String language,
                            ResultCallback<LannotixConfiguration> callback);

    /**
     * Fetches the V10 payment methods
     */
    void fetchPaymentMethodsV10(boolean forceRefresh,
                                String filter,
                                ResultCallback<List<PaymentMethodV10>> callback);

    /**
     * Get {@link PaymentSubscriptionResponse}
     */
    StarzResult<PaymentSubscriptionResponse> getPaymentSubscriptionSync(boolean forceRefresh,
                                                                        String subscriptionId);

    /**
     * Fetches the payment subscription
     */
    void fetchPaymentSubscriptionAsync(boolean forceRefresh, String subscriptionId, ResultCallback<PaymentSubscriptionResponse> subscriptionCallback);

    /**
     * Fetches the user's payment plans
     */
    void fetchUserPaymentPlansAsync(boolean forceRefresh, String subscriptionId, ResultCallback<PaymentMethodResponse> subscriptionCallback);

    /**
     * Fetches payment method info
     */
    void fetchPaymentMethodInfoAsync(String country, ResultCallback<PaymentMethodResponse> subscriptionCallback);

    /**
     * Fetches all payment methods
     */
    void fetchAllPaymentMethods(ResultCallback<PaymentMethodResponse> paymentMethodCallback);

    /**
     * Get {@link PaymentMethodResponse}
     */
    StarzResult<PaymentMethodResponse> getAllPaymentMethodsInfo(String countryCode);

    /**
     * Fetch Subscription Status
     */
    void fetchSubscriptionStatus(boolean forceRefresh, String country, ResultCallback<PaymentSubscriptionResponse> callback);

    /**
     * Registers a {@link ConnectionCallback}
     */
    void setConnectionCallback(ConnectionCallback callback);

    /**
     * Queries product details for the given product ids
     */
    void queryProductDetails(List<String> productIds, ProductDetailsCallback productDetailsCallback);

    /**
     * Launches the subscription purchase flow
     */
    void launchSubscriptionFlow(
            final Activity activity,
            String productId,
            int offer,
            String packageName,
            String paymentToken,
            String paymentMethod,
            Notifications.NotificationData2 billedNotification,
            final PaymentService.PurchaseCallback<com.android.billingclient.api.Purchase> callback);

    /**
     * Unlike launchSubscriptionFlow, the offer is given as a token string and a quantity is
     * passed. The outcome still arrives through a PurchaseCallback.
     */
    void launchBillingFlow(
            final Activity activity,
            String productId,
            String offerToken,
            int quantity,
            String packageName,
            String paymentToken,
            String paymentMethod,
            Notifications.NotificationData2 billedNotification,
            final PaymentService.PurchaseCallback<Purchase> callback);

    /**
     * Sends an add-on's Play purchase to the backend; the outcome arrives through a
     * PurchaseCallback, with the Purchase and whether it is acknowledged.
     */
    void purchaseProduct(
            String signature,
            String addonId,
            String appId,
            long priceCode,
            String country,
            String account,
            int duration,
            int amount,
            boolean isBundle,
            boolean retry,
            PaymentService.PurchaseCallback<com.android.billingclient.api.Purchase> callback);

    /**
     * Resets the service
     */
    void reset();

    /**
     * Is package purchased
     */
    boolean isPurchased(String packageName);

    boolean isSubscribed(String feature);

    /**
     * Get current access token
     */
    String getAccessToken();

    /**
     * There is no failure method, so a failed query can only show up as whatever list the
     * implementation hands over.
     */
    interface ProductDetailsCallback {
        void onProductDetailsReceived(List<ProductDetails> productDetails);
    }

    /**
     * Both connection state changes go to the one callback registered with setConnectionCallback.
     */
    interface ConnectionCallback {
        void onDisconnected();

        void onConnected();
    }

    /**
     * Cancellation has its own method, so a purchase the user backs out of is not reported through
     * onFailure.
     */
    interface PurchaseCallback<T> {
        void onPurchased(T purchase, boolean acknowledged);

        void onCancelled();

        void onFailure(FenvaTixError error);
    }

    /**
     * The suspend wrappers in PaymentServiceKt turn onFailure into a null result, so the
     * FenvaTixError does not reach coroutine callers.
     */
    interface ResultCallback<T> {
        void onFailure(FenvaTixError error);

        void onSuccess(T result);
    }

    enum PurchaseType {
        ;
    }

    /**
     * Constants are in declaration order. Reordering them changes ordinal() and anything that
     * stored ordinals.
     */
    enum Country {
        AE,
        SA,
        BH,
        OM
    }

}
