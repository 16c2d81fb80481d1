/*
 * A fallback mobile-operator entry that offers no plan choice. Durations, the selected duration
 * and plan details are null, and the duration options are an empty list. Title and icon are -1 and
 * the position is 0. It reports itself available with no detail step required.
 */
package app.paymentmethod;

import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;

import payment.factory.MobileOperatorFactory;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

public final class MobileOperatorDefaultItem extends MobileOperatorItem implements PlanSelector {
    @Override
    @Nullable
    public ArrayList<Integer> getDurations() {
        return null;
    }

    @Override
    @Nullable
    public PaymentPlan.DURATION getSelectedDuration() {
        return null;
    }

    @Override
    @Nullable
    public MobileOperatorFactory.TrackingEvent getPlanDetails(@Nullable PaymentPlan.DURATION selectedPlanDuration) {
        return null;
    }

    @Override
    @NotNull
    public ArrayList<Integer> getDurationOptions(boolean durationsChosenFromDtoMessage) {
        // Returns a new empty list on each call rather than null, whatever the flag, unlike
        // getDurations.
        return new ArrayList<>();
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getIconRes() {
        return -1;
    }

    @Override
    public int getPosition() {
        return 0;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isDetailRequired() {
        return false;
    }

    public MobileOperatorDefaultItem(@NotNull MobileOperatorMethod mobileOperatorMethod) {
        super(mobileOperatorMethod);
    }
}
