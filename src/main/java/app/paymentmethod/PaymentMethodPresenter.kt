/*
 * Builds the display strings for one payment method card from a PaymentMethodV10's plan list and
 * its configuration properties. Subclasses override the open members (title, subtitle, trial-only
 * and discount flags, subscribe, price and plan texts), and the base versions return empty or
 * neutral values. Most helpers dereference paymentMethod with !!, so they expect it to be set;
 * getOldPrice, isMostPopular and getAvailablePlansText also accept a null method. isEnabled gates
 * whether promotion wording may appear in getSubscribeText.
 */
package app.paymentmethod

import app.dialogs.MessagesContract
import com.lanlemex.shoq.R
import com.fenvatix.sdk.model.peg.billing.PaymentPlan
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10
import com.fenvatix.sdk.utils.NumberFormatter

open class PaymentMethodPresenter(private var index: Int, val count: Int, val paymentMethod: PaymentMethodV10?) {
    var isEnabled = true

    open val isTrialOnly: Boolean
        get() = false

    /**
     * Prefers the first plan measured in months and otherwise falls back to the first plan, so a
     * non-null list is expected to hold at least one plan. It returns null only when the plan list
     * itself is null.
     */
    val monthPlan: PaymentPlan?
        get() {
            if (paymentMethod!!.paymentPlans != null) {
                for (plan in paymentMethod!!.paymentPlans) {
                    if (plan.packageDurationMeasure == PaymentPlan.DURATION.MONTH) return plan
                }
                return paymentMethod!!.paymentPlans[0]
            }
            return null
        }

    open val isDiscounted: Boolean
        get() = false

    open fun getTitleText(messages: MessagesContract): String {
        return ""
    }

    open fun getSubtitleText(messages: MessagesContract): String {
        return ""
    }

    /**
     * Looks up a per-plan key built from the plan name, e.g. plan "premium" reads
     * "premium_oldPrice". Only a Double value counts, so any other type, or a missing key, yields
     * null.
     */
    fun getOldPrice(paymentPlan: PaymentPlan): Double? {
        var oldPrice: Double? = null
        if (paymentMethod != null && paymentMethod!!.configuration != null) {
            val properties = paymentMethod!!.configuration.properties
            if (properties != null && properties.containsKey(paymentPlan.planName + "_oldPrice") && properties.get(paymentPlan.planName + "_oldPrice") is Double) {
                oldPrice = properties.get(paymentPlan.planName + "_oldPrice") as Double
            }
        }
        return oldPrice
    }

    open fun getSubscribeText(subName: String, messages: MessagesContract): String {
        // The promotion text shows the longest promotion length among the plans; without a usable
        // promotion, the wording depends on whether any plan exists.
        return if (isEnabled && hasPromotion(subName))
            messages!!.formatString(R.string.payment_method_trial_text_1, getMaxPromotionDays())
        else
            if (monthPlan != null) messages!!.getString(R.string.payment_method_text_2) else messages!!.getString(R.string.payment_method_voucher_text_2)
    }

    open fun getPriceDescription(messages: MessagesContract): String {
        if (monthPlan != null) {
            // The getter is evaluated again here, and the elvis return covers the value being null
            // on this second read.
            val paymentPlan = monthPlan ?: return ""
            return messages.formatString(R.string.payment_method_text_1, NumberFormatter.formatDecimal(paymentPlan.grossAmount.toDouble(), 2), paymentPlan.currency, getDurationUnitText(messages, paymentPlan)) ?: ""
        }
        return messages.getString(R.string.payment_method_voucher_text_1)
    }

    /**
     * Only month units of 1, 6 or 12 get localized words; anything else falls back to the raw
     * pair, e.g. 3 and "week" give "3 week", and 2 months gives "2 month".
     */
    fun getDurationText(messages: MessagesContract, plan: PaymentPlan): String {
        var l = ""
        if (plan.packageTimeUnit == "month") {
            if (plan.packageDuration == 1)
                l = messages.getString(R.string.month_3)
            if (plan.packageDuration == 6)
                l = messages.getString(R.string.months_six_2)
            if (plan.packageDuration == 12)
                l = messages.getString(R.string.months_twelve_2)
        }
        if (l!!.isEmpty()) {
            l = "${plan.packageDuration} ${plan.packageTimeUnit}"

        }
        return l
    }

    open fun getAvailablePlansText(messages: MessagesContract): String {

        var monthly = false
        var weekly = false
        var daily = false

        val paymentPlans = paymentMethod?.paymentPlans
        if (paymentPlans != null) {
            for (plan in paymentPlans) {
                when (plan.packageTimeUnit) {
                    "day" -> daily = true
                    "week" -> weekly = true
                    "month" -> monthly = true
                }
            }
        }
        // Branch order matters: combinations are tested before single units, e.g. plans in days
        // and months match monthly_daily before daily alone. Units other than day, week and month
        // are ignored, and no recognised unit gives "".
        return when {
            monthly && weekly && daily -> messages!!.getString(R.string.monthly_weekly_daily_plan_available)

            weekly && daily -> messages!!.getString(R.string.weekly_daily_plan_available)

            monthly && daily -> messages!!.getString(R.string.monthly_daily_plan_available)

            monthly && weekly -> messages!!.getString(R.string.monthly_weekly_plan_available)

            daily -> messages!!.getString(R.string.daily_plan_available)

            weekly -> messages!!.getString(R.string.weekly_plan_available)

            monthly -> messages!!.getString(R.string.monthly_plan_available)

            else -> ""
        }
    }

    /**
     * Returns the largest promotionDurationInDays among plans that have a promotion, or 0 when
     * none do.
     */
    fun getMaxPromotionDays(): Int {
        var days = 0
        if (paymentMethod!!.paymentPlans != null) {
            for (plan in paymentMethod!!.paymentPlans) {
                if (plan.isPromotionExist && plan.promotionDurationInDays > days) {
                    days = plan.promotionDurationInDays
                }
            }

        }
        return days
    }

    fun getDurationUnitText(messages: MessagesContract, plan: PaymentPlan?): String {
        if (plan!!.packageDurationMeasure == PaymentPlan.DURATION.WEEK)
            return messages.getString(R.string.week)
        else if (plan.packageDurationMeasure == PaymentPlan.DURATION.MONTH)
            return messages.getString(R.string.month)
        else if (plan.packageDurationMeasure == PaymentPlan.DURATION.DAY)
            return messages.getString(R.string.day)
        else
            return ""
    }

    fun hasPromotion(subName: String): Boolean {
        if (paymentMethod!!.paymentPlans == null) return false

        for (plan in paymentMethod!!.paymentPlans) {
            // For one specific subName, any promotion counts; for all others it must last more
            // than one day, so a one-day promotion alone returns false.
            if (plan.isPromotionExist && (subName == "fenvatix" || plan.promotionDurationInDays > 1)) {
                return true
            }
        }
        return false
    }

    fun isMostPopular(paymentPlan: PaymentPlan): Boolean {
        var mostPopular = false

        if (paymentMethod != null && paymentMethod!!.configuration != null) {
            val properties = paymentMethod!!.configuration.properties
            if (properties != null && properties.containsKey("mostPopularPlanId") && properties.get("mostPopularPlanId") is Double) {
                // The stored id is a Double, so the plan id is converted through Int to Double
                // before comparing, e.g. 42.0 matches plan id 42.
                if (properties.get("mostPopularPlanId") as Double == paymentPlan.id.toInt().toDouble()) {
                    mostPopular = true
                }
            }
        }
        return mostPopular
    }
}
