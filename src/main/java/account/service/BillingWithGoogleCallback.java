/*
 * Receives the server's answer to creating a billing account for a Play subscription purchase, as
 * submitted by SubscriptionBillingManager.submitBillingWithGoogle. The fields keep every argument
 * of that submission, so a failure can restart a background sync with the same data, and
 * AckCallback can do the same later. On success it updates or clears the manager's pending
 * subscription entry and acknowledges the store purchase if needed. In both outcomes it then tells
 * the caller and sends a report.
 */
package account.service;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.fenvatix.sdk.exception.FenvaTixError;
import com.fenvatix.sdk.managers.subscription.service.SyncSubscriptionService;
import com.fenvatix.sdk.model.peg.billing.BillingAccount;
import com.fenvatix.sdk.utils.GooglePurchaseKt;
import com.fenvatix.sdk.utils.Notifications;

import app.errors.ErrorCategory;
import app.errors.ErrorCode;
import app.errors.ErrorFactory;
import callbacks.ResultCallback;
import reporting.Reporter;

public class BillingWithGoogleCallback implements ResultCallback<BillingAccount> {

    public final Purchase purchase;
    public final PaymentService.PurchaseCallback<Purchase> callback;
    public final String sku;
    public final boolean isDeferred;
    public final Context context;
    public final int serverId;
    public final String userId;
    public final String productId;
    public final SubscriptionBillingManager billingManager;
    public final Notifications.NotificationData2 data;

    public BillingWithGoogleCallback(SubscriptionBillingManager billingManager, boolean isDeferred, String sku,
                                     Purchase purchase, Context context, int serverId, String userId,
                                     String productId, Notifications.NotificationData2 data,
                                     PaymentService.PurchaseCallback<Purchase> callback) {
        this.billingManager = billingManager;
        this.isDeferred = isDeferred;
        this.sku = sku;
        this.purchase = purchase;
        this.context = context;
        this.serverId = serverId;
        this.userId = userId;
        this.productId = productId;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void onError(FenvaTixError error) {
        // Failure leaves the pending subscription entry in the cache and hands the same purchase
        // data to the sync service, with its flag false.
        SyncSubscriptionService.startSync(context, serverId, userId, productId, sku, data, false, billingManager.getAccessToken(), isDeferred);
        // The caller gets a fixed subscription error built from the ESB error code, not the
        // repository's own error.
        FenvaTixError errSPZ = new FenvaTixError(ErrorFactory.fromCode(ErrorCategory.SUBSCRIPTION, ErrorCode.ERROR_SUBSCRIPTION_ESB_CODE.getValue()));
        if (callback != null) {
            callback.onFailure(errSPZ);
        }
        Reporter.create(Reporter.AppSection.PAYMENTS).setLevel(Reporter.LogLevel.ERROR)
                .reportEvent(errSPZ.getSplunkCode(), Reporter.ReportBuilder.createWithContext(billingManager.ctx).setErrorType(errSPZ.getDomain().toString()).setDump(billingManager.purchaseToString(purchase)))
                .send();
    }

    @Override
    public void onSuccess(BillingAccount billingAccount) {
        billingManager.addonManager.logout();

        // The deferred flow submits a null purchase, and this branch never reads it; it only
        // removes the cache entry.
        if (isDeferred) {
            if (billingManager.pendingCache != null) {
                billingManager.pendingCache.removeSubscription();
            }
        } else {
            if (billingManager.pendingCache != null) {
                billingManager.pendingCache.setSubscriptionVerified(true);
            }
            // Acknowledgement is only attempted when the stored sku matches the purchase's sku
            // string. On a mismatch the entry stays in the cache, marked verified.
            if (sku.equals(GooglePurchaseKt.getSkuString(purchase))) {
                if (!purchase.isAcknowledged()) {
                    billingManager.billingClient.acknowledgePurchaseObject(purchase, new AckCallback(this));
                } else {
                    if (billingManager.pendingCache != null) {
                        billingManager.pendingCache.removeSubscription();
                    }
                }
            }
        }
        // The caller is told of the purchase without waiting for the acknowledgement listener.
        if (callback != null) {
            callback.onPurchased(purchase, true);
        }
        Reporter.create(Reporter.AppSection.PAYMENTS).setLevel(Reporter.LogLevel.INFO).reportDefault(Reporter.ReportBuilder.createWithContext(billingManager.ctx).setErrorType("PurchaseSuccessESB").setDump(billingManager.purchaseToString(purchase))).send();
    }
}
