/*
 * Handles the store's answer to acknowledging a subscription purchase that
 * BillingWithGoogleCallback asked for. On OK it drops the pending subscription entry from the
 * billing manager's cache. On any other code it starts a background sync with the purchase data
 * that callback carries.
 */
package account.service;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.fenvatix.sdk.managers.subscription.service.SyncSubscriptionService;

public class AckCallback implements AcknowledgePurchaseResponseListener {
    public final BillingWithGoogleCallback purchaseCallback;

    @Override
    public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (purchaseCallback.billingManager.pendingCache != null) {
                purchaseCallback.billingManager.pendingCache.removeSubscription();
            }
        } else {
            // The sync passes true here, whereas the server-failure path passes false. The cache
            // entry is left in place.
            SyncSubscriptionService.startSync(purchaseCallback.context, purchaseCallback.serverId, purchaseCallback.userId, purchaseCallback.productId, purchaseCallback.sku, purchaseCallback.data, true, purchaseCallback.billingManager.getAccessToken(), purchaseCallback.isDeferred);
        }

    }

    public AckCallback(BillingWithGoogleCallback purchaseCallback) {
        this.purchaseCallback = purchaseCallback;
    }
}
