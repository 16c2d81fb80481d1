/*
 * Mobile-operator payment item with PlanSelector support. It requires detail and returns a
 * non-null durations list. getPlanDetails maps three durations (DAY, WEEK and MONTH) to tracking
 * events, while getSelectedDuration preselects none. The item is never available.
 */
package billing.mobile;

import app.paymentmethod.MobileOperatorItem;
import app.paymentmethod.PlanSelector;
import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.MobileOperatorMethod;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import payment.factory.MobileOperatorFactory;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public final class EtisalatUaeMethod extends MobileOperatorItem implements PlanSelector {

    public EtisalatUaeMethod(MobileOperatorMethod method) {
        super(method);
    }

    @Override
    public int getTitleRes() {
        return -1;
    }

    @Override
    public int getIconRes() {
        return R.string.payment_method_mobile_etisalat;
    }

    @Override
    public int getPosition() {
        return R.drawable.etisalatpr_ae;
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public boolean isDetailRequired() {
        return true;
    }

    @Override
    public ArrayList<Integer> getDurations() {
        // The single entry is the etisalat_cancel_message string resource id, not a duration
        // constant. A new list is built on each call.
        return CollectionsKt.arrayListOf(new Integer[]{R.string.etisalat_cancel_message});
    }

    @Override
    public PaymentPlan.DURATION getSelectedDuration() {
        return null;
    }

    @Override
    public MobileOperatorFactory.TrackingEvent getPlanDetails(PaymentPlan.DURATION duration) {
        // Needed because switching on a null enum throws NullPointerException. The null that
        // getSelectedDuration returns therefore resolves to null here.
        if (duration == null) {
            return null;
        }

        // Example: DAY gives the _day event, WEEK the _week event and MONTH the unsuffixed
        // mob_oper_etisalatPr_ae. Any other constant returns null.
        switch (duration) {
            case DAY:
                return MobileOperatorFactory.TrackingEvent.mob_oper_etisalatPr_ae_day;
            case MONTH:
                return MobileOperatorFactory.TrackingEvent.mob_oper_etisalatPr_ae;
            case WEEK:
                return MobileOperatorFactory.TrackingEvent.mob_oper_etisalatPr_ae_week;
            default:
                return null;
        }
    }

    @Override
    public ArrayList<Integer> getDurationOptions(boolean inputTranslation) {
        // True yields a one-element list of vat_exclusive; false yields one of vat_inclusive.
        return inputTranslation
                ? CollectionsKt.arrayListOf(new Integer[]{R.string.vat_exclusive})
                : CollectionsKt.arrayListOf(new Integer[]{R.string.vat_inclusive});
    }
}
