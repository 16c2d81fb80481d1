/*
 * Card that shows one payment plan. bind stores the text provider, plan and configuration, then
 * fills the duration label and the price line, plus the trial label when the plan has a promotion.
 * The plan and configuration must be set before any update method runs, because their getters
 * throw UninitializedPropertyAccessException while unset. selectPlan and deselectPlan swap the
 * background and text colors and keep paymentSelected in step. Child views are looked up through
 * cachedViews, so each found id is searched only once.
 */
package com.lanlemex.starz.ui.features.payments.operators.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.Configuration;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import com.fenvatix.sdk.utils.LocaleUtils;
import com.fenvatix.sdk.utils.NumberFormatter;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.UninitializedPropertyAccessException;

import app.dialogs.MessagesContract;

import app.ui.ViewIds;

public final class PaymentPlanView extends RelativeLayout {
    /**
     * When null, the duration and trial labels receive null text and the price label is set to
     * null.
     */
    public MessagesContract stringProvider;
    public PaymentPlan paymentPlan;
    public Configuration configuration;
    public boolean paymentSelected;
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();
    public View rootView;

    public PaymentPlanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // View.inflate with a root attaches the layout to this view and returns the root, so
        // rootView refers to this view itself.
        rootView = View.inflate(context, R.layout.item_payment_plan, this);
    }

    public final void bind(MessagesContract strProv, PaymentPlan plan, Configuration config) {
        this.stringProvider = strProv;
        setPaymentPlan(plan);
        setConfiguration(config);

        updateDurationText();
        updatePriceText();

        // updateTrialText runs only for promoted plans. Otherwise planTrial keeps the visibility
        // it already had.
        if (plan.isPromotionExist()) {
            updateTrialText();
        }
    }

    public final void updateDurationText() {
        ((TextView) findCachedViewById(ViewIds.planDuration)).setText(getTimePlanMeasureTranslation());
    }

    /**
     * Maps the plan's duration measure to its plan-name string, for example the yearly name for
     * YEAR. A null measure or any other enum value yields an empty string, and a null
     * stringProvider yields null.
     */
    private final String getTimePlanMeasureTranslation() {
        PaymentPlan.DURATION packageDurationMeasure = getPaymentPlan().getPackageDurationMeasure();
        if (packageDurationMeasure == null) {
            return "";
        }
        MessagesContract stringProvider = this.stringProvider;
        switch (packageDurationMeasure) {
            case YEAR:
                return stringProvider != null ? stringProvider.getString(R.string.payment_plan_yearly_name) : null;
            case MONTH:
                return stringProvider != null ? stringProvider.getString(R.string.payment_plan_monthly_name) : null;
            case WEEK:
                return stringProvider != null ? stringProvider.getString(R.string.payment_plan_weekly_name) : null;
            case DAY:
                return stringProvider != null ? stringProvider.getString(R.string.payment_plan_daily_name) : null;
            default:
                return "";
        }
    }

    public final void updatePriceText() {
        if (getConfiguration().getPromotionEnabled()) {
            String oldPrice;
            // Only MONTH plans use the old monthly price. Every other measure, including YEAR and
            // DAY, uses the old weekly price.
            if (getPaymentPlan().getPackageDurationMeasure() == PaymentPlan.DURATION.MONTH) {
                oldPrice = getConfiguration().getOldMonthlyPrice();
            } else {
                oldPrice = getConfiguration().getOldWeeklyPrice();
            }
            if (oldPrice != null) {
                // When the string parses as a double, it is replaced by the NumberFormatter
                // output. Any exception from parsing or formatting leaves the original string in
                // place.
                try {
                    oldPrice = NumberFormatter.formatDecimal(Double.parseDouble(oldPrice), 0, 2, null);
                } catch (Exception e) {
                }
            }

            int oldPromotionPriceId = ViewIds.oldPromotionPrice;
            TextView oldPromotionPrice = (TextView) findCachedViewById(oldPromotionPriceId);
            oldPromotionPrice.setVisibility(View.VISIBLE);
            // In right-to-left locales the currency goes before the number, otherwise after it,
            // with no space either way. A price 10 with currency X reads X10 in RTL and 10X
            // otherwise.
            oldPromotionPrice.setText(LocaleUtils.isRtl(oldPromotionPrice.getContext())
                    ? getPaymentPlan().getCurrency() + oldPrice
                    : oldPrice + getPaymentPlan().getCurrency());
            // Adds strike-through to the existing paint flags instead of replacing them, so any
            // flags already set on the view are kept.
            oldPromotionPrice.setPaintFlags(
                    ((TextView) oldPromotionPrice.findViewById(oldPromotionPriceId)).getPaintFlags()
                            | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        String planPriceText = null;
        // Both branches format the same gross amount, currency and unit word. Only the template
        // differs: trial_text_2 for promoted plans and text_1 otherwise. With a null
        // stringProvider, planPriceText stays null and the label gets null text.
        if (getPaymentPlan().isPromotionExist()) {
            MessagesContract stringProvider = this.stringProvider;
            if (stringProvider != null) {
                // doubleValue unboxes the amount, so a null gross amount throws here.
                // requireNonNull likewise throws NullPointerException if the unit word comes back
                // null.
                Number grossAmount = getPaymentPlan().getGrossAmount();
                planPriceText = stringProvider.formatString(R.string.payment_method_trial_text_2,
                        NumberFormatter.formatDecimal(grossAmount.doubleValue(), 0, 2, null),
                        getPaymentPlan().getCurrency(),
                        Objects.requireNonNull(getTimeMeasureTranslation()));
            }
        } else {
            MessagesContract stringProvider = this.stringProvider;
            if (stringProvider != null) {
                Number grossAmount = getPaymentPlan().getGrossAmount();
                planPriceText = stringProvider.formatString(R.string.payment_method_text_1,
                        NumberFormatter.formatDecimal(grossAmount.doubleValue(), 0, 2, null),
                        getPaymentPlan().getCurrency(),
                        Objects.requireNonNull(getTimeMeasureTranslation()));
            }
        }

        ((TextView) findCachedViewById(ViewIds.planPrice)).setText(planPriceText);
    }

    /**
     * Makes planTrial visible and fills it from the trial template, with the promotion length in
     * days as the only format argument. With a null stringProvider, the label is shown with null
     * text.
     */
    public final void updateTrialText() {
        MessagesContract stringProvider = this.stringProvider;
        String trialText = stringProvider != null
                ? stringProvider.formatString(R.string.payment_method_trial_text_1,
                Integer.valueOf(getPaymentPlan().getPromotionDurationInDays()))
                : null;
        int planTrial = ViewIds.planTrial;
        ((TextView) findCachedViewById(planTrial)).setVisibility(View.VISIBLE);
        ((TextView) findCachedViewById(planTrial)).setText(trialText);
    }

    /**
     * Same mapping as getTimePlanMeasureTranslation, but to the bare unit word (year, month, week
     * or day) that the price sentence embeds. It has the same empty-string and null cases.
     */
    public final String getTimeMeasureTranslation() {
        PaymentPlan.DURATION packageDurationMeasure = getPaymentPlan().getPackageDurationMeasure();
        if (packageDurationMeasure == null) {
            return "";
        }
        MessagesContract stringProvider = this.stringProvider;
        switch (packageDurationMeasure) {
            case YEAR:
                return stringProvider != null ? stringProvider.getString(R.string.year) : null;
            case MONTH:
                return stringProvider != null ? stringProvider.getString(R.string.month) : null;
            case WEEK:
                return stringProvider != null ? stringProvider.getString(R.string.week) : null;
            case DAY:
                return stringProvider != null ? stringProvider.getString(R.string.day) : null;
            default:
                return "";
        }
    }

    /**
     * Sets the flag and the selected background. Duration text turns stz_grey_inactive, while
     * trial and price text turn stz_grey_black.
     */
    public final void selectPlan() {
        paymentSelected = true;
        ((LinearLayout) findCachedViewById(ViewIds.layoutPlanItem)).setBackgroundResource(R.drawable.bg_payment_plan_selected);
        TextView duration = (TextView) findCachedViewById(ViewIds.planDuration);
        duration.setTextColor(getColorStateList(getContext(), R.color.stz_grey_inactive));
        TextView planTrial = (TextView) findCachedViewById(ViewIds.planTrial);
        planTrial.setTextColor(getColorStateList(getContext(), R.color.stz_grey_black));
        TextView planPrice = (TextView) findCachedViewById(ViewIds.planPrice);
        planPrice.setTextColor(getColorStateList(getContext(), R.color.stz_grey_black));
    }

    /**
     * Reverses selectPlan: the unselected background, and stz_grey_shades for all three labels.
     */
    public final void deselectPlan() {
        paymentSelected = false;
        ((LinearLayout) findCachedViewById(ViewIds.layoutPlanItem)).setBackgroundResource(R.drawable.bg_payment_plan_unselected);
        TextView duration = (TextView) findCachedViewById(ViewIds.planDuration);
        duration.setTextColor(getColorStateList(getContext(), R.color.stz_grey_shades));
        TextView planTrial = (TextView) findCachedViewById(ViewIds.planTrial);
        planTrial.setTextColor(getColorStateList(getContext(), R.color.stz_grey_shades));
        TextView planPrice = (TextView) findCachedViewById(ViewIds.planPrice);
        planPrice.setTextColor(getColorStateList(getContext(), R.color.stz_grey_shades));
    }

    // Null-safe lookup of a color state list, as context?.resources?.getColorStateList(id)
    private static ColorStateList getColorStateList(Context context, int colorId) {
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                return resources.getColorStateList(colorId);
            }
        }
        return null;
    }

    /**
     * Hits come from cachedViews. Misses fall through to findViewById, and only non-null results
     * are stored.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> cachedViews = this.cachedViews;
        View view = cachedViews.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cachedViews.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public final boolean isPaymentSelected() {
        return paymentSelected;
    }

    /**
     * Throws UninitializedPropertyAccessException instead of returning null when neither bind nor
     * setConfiguration has run. getPaymentPlan below behaves the same way for the plan.
     */
    public final Configuration getConfiguration() {
        Configuration configuration = this.configuration;
        if (configuration != null) {
            return configuration;
        }
        throw new UninitializedPropertyAccessException("configuration");
    }

    public final PaymentPlan getPaymentPlan() {
        PaymentPlan paymentPlan = this.paymentPlan;
        if (paymentPlan != null) {
            return paymentPlan;
        }
        throw new UninitializedPropertyAccessException("paymentPlan");
    }

    public final void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public final void setPaymentPlan(PaymentPlan paymentPlan) {
        this.paymentPlan = paymentPlan;
    }

    /**
     * Sets only the flag. Colors and background change only through selectPlan and deselectPlan.
     */
    public final void setPaymentSelected(boolean paymentSelected) {
        this.paymentSelected = paymentSelected;
    }
}
