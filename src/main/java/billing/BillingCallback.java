package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * The answer to a query of the user's Play purchases. GooglePurchaseManager reports a purchase
 * found (onPurchaseSuccess), none found (onPurchaseMissing) or a failure (onBillingFailure); the
 * listeners are written against the names below them, to which those forward.
 */
public interface BillingCallback {

    default void onPurchaseSuccess(Purchase purchase) {
        onSuccess(purchase);
    }

    default void onPurchaseMissing() {
        onCancel();
    }

    default void onBillingFailure(BillingResult result) {
        onError(result);
    }

    default void onSuccess(Purchase purchase) {
        onPurchase(purchase);
    }

    default void onPurchase(Purchase purchase) {
    }

    default void onCancel() {
        onComplete();
    }

    default void onComplete() {
    }

    void onError(BillingResult result);
}
