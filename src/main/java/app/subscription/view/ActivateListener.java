package app.subscription.view;

/**
 * Set on a subscription row (SubscriptionPaymentView.setOnActivateClickListener) by the screen
 * that lists it.
 */
public interface ActivateListener {
}
