/*
 * Describes a mobile-operator payment option that, as a PlanSelector, maps WEEK and MONTH
 * durations to tracking events and returns a pair of VAT message labels. Every getter returns a
 * constant and reads no state. The constructor only hands the SDK method to MobileOperatorItem,
 * and isAvailable reports false.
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

public final class MobilySaMethod extends MobileOperatorItem implements PlanSelector {

    public MobilySaMethod(MobileOperatorMethod sdkMethod) {
        super(sdkMethod);
    }

    @Override public int getPosition() {
        return -1;
    }

    @Override public int getTitleRes() {
        return R.string.payment_method_mobile_mobily;
    }

    @Override public int getIconRes() {
        return R.drawable.mobily_sa;
    }

    @Override public boolean isDetailRequired() {
        return false;
    }

    @Override public TrackingEvent getPlanDetails(PaymentPlan.DURATION planDuration) {
        // Returning early avoids the NullPointerException that a switch on a null enum would
        // throw.
        if (planDuration == null) {
            return null;
        }

        // WEEK gives mob_oper_mobily_sa_week and MONTH gives mob_oper_mobily_sa; DAY and any other
        // constant fall to null.
        switch (planDuration) {
            case WEEK:
                return TrackingEvent.mob_oper_mobily_sa_week;
            case MONTH:
                return TrackingEvent.mob_oper_mobily_sa;
            default:
                return null;
        }
    }

    @Override public PaymentPlan.DURATION getSelectedDuration() {
        // No duration is preselected; callers receive null.
        return null;
    }

    @Override public ArrayList<Integer> getDurations() {
        // Returns null rather than an empty list.
        return null;
    }

    @Override public ArrayList<Integer> getDurationOptions(boolean isVatExcluded) {
        // Both pairs keep the same order, with the postpaid label first and the prepaid label
        // second; the flag picks the VAT-exclusive pair or the plain pair.
        return isVatExcluded ?
                CollectionsKt.arrayListOf(R.string.postpaid_vat_exclusive_message, R.string.prepaid_vat_exclusive_message) :
                CollectionsKt.arrayListOf(R.string.postpaid_vat_message, R.string.prepaid_vat_message);
    }

    @Override public boolean isAvailable() {
        return false;
    }
}
