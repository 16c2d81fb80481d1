package app.payment;

/**
 * The navigation to a subscription's payment that a subscription row hands on (SubscriptionsFragment's
 * createPriceFormatter, DowngradeSubDialog): its callers only pass it on; the payment screens'
 * members come with them.
 */
public interface PaymentRouter {
}
