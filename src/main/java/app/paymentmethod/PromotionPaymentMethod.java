/*
 * Presents a payment method in promotion mode. When the configuration's promotion flag is on, it
 * shows an old price taken from the configuration, a fixed discount subtitle and the month plan's
 * gross price. Otherwise the title and subtitle are empty and the price text comes from the base
 * presenter.
 */
package app.paymentmethod;

import app.dialogs.MessagesContract;

import com.lanlemex.shoq.R;
import com.fenvatix.sdk.model.peg.billing.Configuration;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;
import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;
import com.fenvatix.sdk.utils.NumberFormatter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

public final class PromotionPaymentMethod extends PaymentMethodPresenter {
    @Override
    @NotNull
    public String getTitleText(@NotNull MessagesContract messages) {
        // In trial mode the configuration and its old monthly price are required; requireNonNull
        // throws NullPointerException when the configuration is missing.
        if (this.isTrialOnly()) {
            PaymentPlan plan = this.getMonthPlan();
            PaymentMethodV10 paymentMethod = this.getPaymentMethod();
            Configuration configuration = paymentMethod != null ? paymentMethod.getConfiguration() : null;
            Objects.requireNonNull(configuration);
            String oldPrice = configuration.getOldMonthlyPrice();
            // The monthly price is parsed first for every plan, so a missing or non-numeric
            // monthly value throws even when the weekly price will be used. Example: "9.99" parses
            // to 9.99.
            double price = Double.parseDouble(oldPrice);
            // Week plans switch to the weekly old price. A null plan does not match here, keeps
            // the monthly price and then fails at the requireNonNull on the plan below.
            if (Objects.equals(plan != null ? plan.getPackageTimeUnit() : null, "week")) {
                paymentMethod = this.getPaymentMethod();
                configuration = paymentMethod != null ? paymentMethod.getConfiguration() : null;
                Objects.requireNonNull(configuration);
                oldPrice = configuration.getOldWeeklyPrice();
                price = Double.parseDouble(oldPrice);
            }

            Object oldPriceArgument = price;
            Objects.requireNonNull(plan);
            String currency = plan.getCurrency();
            return messages.formatString(R.string.discount_old_price, oldPriceArgument, currency);
        } else {
            return "";
        }
    }

    @Override
    @Nullable
    public String getSubtitleText(@NotNull MessagesContract messages) {
        // The 30 is fixed here rather than read from the configuration.
        return this.isTrialOnly() ? messages.formatString(R.string.discount_off, 30) : "";
    }

    @Override
    @NotNull
    public String getPriceDescription(@NotNull MessagesContract messages) {
        if (this.isTrialOnly()) {
            PaymentPlan paymentPlan = this.getMonthPlan();
            Objects.requireNonNull(paymentPlan);
            Double dicountedPrice = paymentPlan.getGrossAmount();
            Object formattedPrice = NumberFormatter.formatDecimal(dicountedPrice, 0, 2, null);
            String currency = paymentPlan.getCurrency();
            Object durationText = this.getDurationUnitText(messages, paymentPlan);
            return messages.formatString(R.string.payment_method_text_1, formattedPrice, currency, durationText);
        } else {
            // Outside trial mode the base presenter's price text is returned unchanged.
            return super.getPriceDescription(messages);
        }
    }

    public PromotionPaymentMethod(int titleRes, int iconRes, PaymentMethodV10 paymentMethod) {
        super(titleRes, iconRes, paymentMethod);
    }

    @Override
    public boolean isTrialOnly() {
        PaymentMethodV10 paymentMethod = this.getPaymentMethod();
        if (paymentMethod != null) {
            Configuration configuration = paymentMethod.getConfiguration();
            if (configuration != null) {
                // Trial mode follows only the promotion flag; unlike the credit card plan
                // presenter, no discount price code is read.
                if (configuration.getPromotionEnabled()) {
                    return true;
                }
            }
        }

        return false;
    }
}
