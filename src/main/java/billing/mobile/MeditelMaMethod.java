/*
 * Describes one mobile-operator payment option for the payment-method list, where each getter
 * returns a fixed value and keeps no state beyond what MobileOperatorItem stores from the SDK
 * method. As a PlanSelector it maps a plan duration to a tracking event, fixes the selected
 * duration at DAY, and offers a single VAT label chosen by the caller's flag.
 */
package billing.mobile;

import app.paymentmethod.MobileOperatorItem;
import app.paymentmethod.PlanSelector;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import payment.factory.MobileOperatorFactory.TrackingEvent;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

public final class MeditelMaMethod extends MobileOperatorItem implements PlanSelector {

    /**
     * The SDK method goes to MobileOperatorItem unchanged.
     */
    public MeditelMaMethod(MobileOperatorMethod sdkMethod) {
        super(sdkMethod);
    }

    @Override public int getPosition() {
        // Returns -1 for every instance; no position is computed.
        return -1;
    }

    @Override public int getTitleRes() {
        return R.string.payment_method_mobile_meditel;
    }

    @Override public int getIconRes() {
        return R.drawable.orange_jo;
    }

    @Override public boolean isDetailRequired() {
        return false;
    }

    @Override public TrackingEvent getPlanDetails(PaymentPlan.DURATION planDuration) {
        // The null check must come before the switch, because switching on a null enum reference
        // throws NullPointerException.
        if (planDuration == null) {
            return null;
        }

        // MONTH gives mob_oper_meditel_ma and DAY gives mob_oper_meditel_ma_day; any constant
        // without a case gives null.
        switch (planDuration) {
            case MONTH:
                return TrackingEvent.mob_oper_meditel_ma;
            case WEEK:
                return TrackingEvent.mob_oper_meditel_ma_week;
            case DAY:
                return TrackingEvent.mob_oper_meditel_ma_day;
            default:
                return null;
        }
    }

    @Override public PaymentPlan.DURATION getSelectedDuration() {
        // Always DAY, whatever the caller has chosen.
        return PaymentPlan.DURATION.DAY;
    }

    @Override public ArrayList<Integer> getDurations() {
        // Returns null rather than an empty list, so callers must check before iterating.
        return null;
    }

    @Override public ArrayList<Integer> getDurationOptions(boolean isVatExcluded) {
        // Builds a new one-element list on each call: vat_exclusive when the flag is true,
        // otherwise vat_inclusive.
        return isVatExcluded ? CollectionsKt.arrayListOf(R.string.vat_exclusive) : CollectionsKt.arrayListOf(R.string.vat_inclusive);
    }

    @Override public boolean isAvailable() {
        return true;
    }
}
