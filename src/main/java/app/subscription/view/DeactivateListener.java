package app.subscription.view;

/**
 * Set on a subscription row (SubscriptionPaymentView.setOnDeactivateClickListener) by the screen
 * that lists it.
 */
public interface DeactivateListener {
}
