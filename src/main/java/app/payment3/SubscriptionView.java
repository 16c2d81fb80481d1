/*
 * Supplies a plan name and shows a plan, its price, and subscription durations with discount
 * details.
 */
package app.payment3;

import java.util.List;

import mvp.BasePresenter;

public interface SubscriptionView extends BasePresenter {
    String getPlanName();
    void showSubscriptions(List<String> durations, int currentDuration, int discountDuration, String discountDurationMeasure);
    void showPlan(String planName, String planPrice);
}
