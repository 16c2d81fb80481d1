/*
 * Describes a mobile-operator payment option that, as a PlanSelector, maps WEEK and MONTH to
 * tracking events and supplies one VAT label. All getters return constants with no stored state.
 * The constructor forwards the SDK method to MobileOperatorItem, and isAvailable reports false.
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

public final class OoredooKwMethod extends MobileOperatorItem implements PlanSelector {

    public OoredooKwMethod(MobileOperatorMethod sdkMethod) {
        super(sdkMethod);
    }

    @Override public int getPosition() {
        return -1;
    }

    @Override public int getTitleRes() {
        return R.string.payment_method_mobile_ooredoo;
    }

    @Override public int getIconRes() {
        return R.drawable.ooredoo_kw;
    }

    @Override public boolean isDetailRequired() {
        return false;
    }

    @Override public TrackingEvent getPlanDetails(PaymentPlan.DURATION planDuration) {
        // The early return keeps a null enum out of the switch, which would otherwise throw
        // NullPointerException.
        if (planDuration == null) {
            return null;
        }

        // WEEK gives mob_oper_ooredoo_kw_week and MONTH gives mob_oper_ooredoo_kw; DAY and any
        // other constant give null.
        switch (planDuration) {
            case WEEK:
                return TrackingEvent.mob_oper_ooredoo_kw_week;
            case MONTH:
                return TrackingEvent.mob_oper_ooredoo_kw;
            default:
                return null;
        }
    }

    @Override public PaymentPlan.DURATION getSelectedDuration() {
        // No duration is preselected.
        return null;
    }

    @Override public ArrayList<Integer> getDurations() {
        // Null rather than an empty list.
        return null;
    }

    @Override public ArrayList<Integer> getDurationOptions(boolean isVatExcluded) {
        // One label per call: vat_exclusive when the flag is true, else vat_inclusive.
        return isVatExcluded ? CollectionsKt.arrayListOf(R.string.vat_exclusive) : CollectionsKt.arrayListOf(R.string.vat_inclusive);
    }

    @Override public boolean isAvailable() {
        return false;
    }
}
