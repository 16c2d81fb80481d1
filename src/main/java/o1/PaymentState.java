package o1;

import app.analytics.AnalyticsEvent;

/**
 * The ways to pay a subscription's payment change offers (app.payment.subscription's
 * SubscriptionPaymentPresenter): the one in use, the one offered instead, and whether the
 * subscription can be paid by card.
 */
public class PaymentState extends AnalyticsEvent {

    public PaymentState(String currentMop, String alternativeMop, boolean hasCreditCard) {
        hashMap.put("current_mop", currentMop);
        hashMap.put("alternative_mop", alternativeMop);
        hashMap.put("has_credit_card", hasCreditCard);
    }
}
