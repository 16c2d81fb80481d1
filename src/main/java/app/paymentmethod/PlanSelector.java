/*
 * Contract for items that let a user choose a plan duration. It exposes the durations, the offered
 * options, the current selection and the tracking event for a duration; every result may be null.
 */
package app.paymentmethod;

import com.fenvatix.sdk.model.peg.billing.PaymentPlan;

import payment.factory.MobileOperatorFactory;

import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

public interface PlanSelector {
    @Nullable
    PaymentPlan.DURATION getSelectedDuration();

    @Nullable
    MobileOperatorFactory.TrackingEvent getPlanDetails(@Nullable PaymentPlan.DURATION selectedPlanDuration);

    @Nullable
    ArrayList<Integer> getDurationOptions(boolean durationsChosenFromDtoMessage);

    @Nullable
    ArrayList<Integer> getDurations();
}
