package billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * The outcome of a Play purchase flow. GooglePurchaseManager reports it under the names of the
 * defaults below, which forward to the names that the listeners are written against.
 */
public interface PurchaseListener {

    /**
     * The product was owned already.
     */
    default void onPurchaseSuccess(Purchase purchase) {
        onPurchased(purchase);
    }

    /**
     * A new purchase, still to be verified and acknowledged.
     */
    default void onPurchasePending(Purchase purchase) {
        onPurchaseResult(purchase);
    }

    default void onAccountMismatch() {
        onPurchasedByOther();
    }

    default void onBillingError(BillingResult result) {
        onError(result);
    }

    /**
     * A plan change that Play defers: no purchase comes now.
     */
    default void onNoPurchaseFound() {
        onDeferred();
    }

    default void onUserCancelled() {
        onCancelled();
    }

    void onPurchased(Purchase purchase);

    void onPurchaseResult(Purchase purchase);

    void onPurchasedByOther();

    void onError(BillingResult result);

    void onDeferred();

    void onCancelled();
}
