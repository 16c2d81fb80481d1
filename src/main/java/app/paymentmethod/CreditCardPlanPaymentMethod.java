/*
 * Presents a credit card method that may offer several payment plans, and builds its display texts
 * from the plans and configuration in the wrapped PaymentMethodV10. A configured discount price
 * code puts it into trial mode. In trial mode the title and subtitle show the month plan's gross
 * price and the configured discount value; outside trial mode both are empty. The price
 * description picks the plan with the lowest price per duration unit, and the plans text reports
 * whether there is one plan or several. The text methods fall back to an empty string when the
 * method, the configuration or the plans are missing.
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

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class CreditCardPlanPaymentMethod extends PaymentMethodPresenter {
    @Override
    @NotNull
    public String getTitleText(@NotNull MessagesContract messages) {
        Integer configuredDiscount;
        // Both the trial price code and a discount value must be present. The discount value only
        // gates the title, which shows the month plan's gross amount and currency rather than the
        // discount itself.
        if (this.isTrialOnly()) {
            PaymentMethodV10 paymentMethod = this.getPaymentMethod();
            configuredDiscount = null;
            if (paymentMethod != null) {
                Configuration configuration = paymentMethod.getConfiguration();
                if (configuration != null) {
                    configuredDiscount = configuration.getDiscountValueSA();
                }
            }

            Integer discountValue = configuredDiscount;
            if (discountValue != null) {
                PaymentPlan paymentPlan = this.getMonthPlan();
                // Throws NullPointerException when there is no month plan, so a trial
                // configuration with a discount value needs a monthly plan.
                Objects.requireNonNull(paymentPlan);
                Double grossAmount = paymentPlan.getGrossAmount();
                String currency = paymentPlan.getCurrency();
                return messages.formatString(R.string.discount_old_price, grossAmount, currency);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    @Override
    @Nullable
    public String getSubtitleText(@NotNull MessagesContract messages) {
        Integer discountValue = null;
        if (this.isTrialOnly()) {
            PaymentMethodV10 paymentMethod = this.getPaymentMethod();
            Integer configuredDiscount;
            if (paymentMethod != null) {
                Configuration configuration = paymentMethod.getConfiguration();
                if (configuration != null) {
                    configuredDiscount = configuration.getDiscountValueSA();
                } else {
                    configuredDiscount = null;
                }
            } else {
                configuredDiscount = null;
            }

            // This is the same gate as the title: the trial price code is set and a discount value
            // is configured.
            if (configuredDiscount != null) {
                paymentMethod = this.getPaymentMethod();
                if (paymentMethod != null) {
                    Configuration configuration = paymentMethod.getConfiguration();
                    if (configuration != null) {
                        discountValue = configuration.getDiscountValueSA();
                    }
                }

                // The value is looked up again from the configuration, and the earlier non-null
                // check is what keeps this from throwing. With a configured value of 30,
                // discount_off is formatted with 30.
                Objects.requireNonNull(discountValue);
                return messages.formatString(R.string.discount_off, discountValue);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    @Override
    @NotNull
    public String getSubscribeText(@NotNull String subName, @NotNull MessagesContract messages) {
        PaymentMethodV10 paymentMethod = this.getPaymentMethod();
        if (paymentMethod != null) {
            List<PaymentPlan> planList = paymentMethod.getPaymentPlans();
            if (planList != null) {
                String text = "";
                // Trial text appears only for exactly one monthly plan, while the method is
                // enabled and subName has a promotion. Two plans, or one non-monthly plan, give an
                // empty string.
                if (planList.size() == 1 && planList.get(0).isMonthly() && this.isEnabled() && this.hasPromotion(subName)) {
                    text = messages.formatString(R.string.payment_method_trial_text_1, this.getMaxPromotionDays());
                }

                if (text != null) {
                    return text;
                }
            }
        }

        return "";
    }

    @Override
    @NotNull
    public String getPriceDescription(@NotNull MessagesContract messages) {
        PaymentMethodV10 paymentMethod = this.getPaymentMethod();
        if (paymentMethod != null) {
            List<PaymentPlan> planList = paymentMethod.getPaymentPlans();
            if (planList != null && planList.size() > 0) {
                // Pick the plan with the lowest price per unit of duration
                Iterator<PaymentPlan> iterator = planList.iterator();
                if (!iterator.hasNext()) {
                    throw new NoSuchElementException();
                }
                PaymentPlan cheapest = iterator.next();
                // With a single plan no division happens, so a null duration is only a problem
                // when there are two or more plans.
                if (iterator.hasNext()) {
                    double min = cheapest.getGrossAmount() / cheapest.getPackageDuration().doubleValue();

                    do {
                        PaymentPlan candidate = iterator.next();
                        // Unboxing a null duration throws NullPointerException. A duration of 0
                        // with a positive amount gives Infinity, which never beats a finite price.
                        double candidatePrice = candidate.getGrossAmount() / candidate.getPackageDuration().doubleValue();
                        // Only a strictly lower price replaces the current choice, so on a tie the
                        // earlier plan is kept. Example: 10.0 over 1 month gives 10.0 and 54.0
                        // over 6 months gives 9.0, so the six-month plan wins.
                        if (Double.compare(min, candidatePrice) > 0) {
                            cheapest = candidate;
                            min = candidatePrice;
                        }
                    } while (iterator.hasNext());
                }

                PaymentPlan plan = cheapest;
                String text;
                if (plan != null) {
                    // A single plan shows its full gross price for its whole term. Several plans
                    // show the cheapest per-unit price through the
                    // from_currency_price_per_duration format.
                    if (planList.size() == 1) {
                        String duration = "";
                        // Only month plans of length 1, 6 or 12 get localised duration words, and
                        // the three checks exclude each other, so at most one of them matches.
                        if (Objects.equals(plan.getPackageTimeUnit(), "month")) {
                            Integer packageDuration = plan.getPackageDuration();
                            if (packageDuration != null && packageDuration == 1) {
                                duration = messages.getString(R.string.month_2);
                            }

                            packageDuration = plan.getPackageDuration();
                            if (packageDuration != null && packageDuration == 6) {
                                duration = messages.getString(R.string.months_six);
                            }

                            packageDuration = plan.getPackageDuration();
                            if (packageDuration != null && packageDuration == 12) {
                                duration = messages.getString(R.string.months_twelve);
                            }
                        }

                        // Any other unit or length falls back to raw text; for example, duration 3
                        // with unit week gives "3 week".
                        if (duration.isEmpty()) {
                            duration = plan.getPackageDuration() + " " + plan.getPackageTimeUnit();
                        }

                        String currency = plan.getCurrency();
                        if (currency == null) {
                            currency = "";
                        }
                        Object formattedPrice = NumberFormatter.formatDecimal(plan.getGrossAmount().doubleValue(), 0, 2, null);
                        text = messages.formatString(R.string.currency_price_per_duration, currency, formattedPrice, duration);
                    } else {
                        // The division uses the plan's own time unit, yet the label below is
                        // always the month string. Example: 54.0 over 6 gives 9.0.
                        double pricePerMonth = plan.getGrossAmount() / plan.getPackageDuration().doubleValue();
                        String currency = plan.getCurrency();
                        if (currency == null) {
                            currency = "";
                        }
                        Object formattedPrice = NumberFormatter.formatDecimal(pricePerMonth, 0, 2, null);
                        Object durationText = messages.getString(R.string.month_2);
                        text = messages.formatString(R.string.from_currency_price_per_duration, currency, formattedPrice, durationText);
                    }

                    if (text != null) {
                        return text;
                    }
                }
            }
        }

        return "";
    }

    @Override
    @Nullable
    public String getAvailablePlansText(@NotNull MessagesContract messages) {
        PaymentMethodV10 paymentMethod = this.getPaymentMethod();
        if (paymentMethod != null) {
            List<PaymentPlan> planList = paymentMethod.getPaymentPlans();
            if (planList != null) {
                String text = "";
                // Several plans give one generic text. A single plan of length 1, 6 or 12 gets its
                // own text. Any other length, a null length or an empty list yields an empty
                // string.
                if (planList.size() > 1) {
                    text = messages.getString(R.string.multiple_plans_available);
                } else if (planList.size() == 1) {
                    Integer packageDuration = planList.get(0).getPackageDuration();
                    if (packageDuration == null || packageDuration != 1) {
                        if (packageDuration == null || packageDuration != 6) {
                            if (packageDuration != null && packageDuration == 12) {
                                text = messages.getString(R.string.months_12_plan_available);
                            }
                        } else {
                            text = messages.getString(R.string.months_6_plan_available);
                        }
                    } else {
                        text = messages.getString(R.string.monthly_plan_available);
                    }
                }

                if (text != null) {
                    return text;
                }
            }
        }

        return "";
    }

    @Override
    public boolean isDiscounted() {
        return true;
    }

    public CreditCardPlanPaymentMethod(PaymentMethodV10 paymentMethod) {
        super(R.string.payment_method_credit_card, R.drawable.credit_card, paymentMethod);
    }

    /**
     * Trial mode depends only on a non-null discount price code in the configuration; the discount
     * value is not checked here.
     */
    @Override
    public boolean isTrialOnly() {
        PaymentMethodV10 paymentMethod = this.getPaymentMethod();
        if (paymentMethod != null) {
            Configuration configuration = paymentMethod.getConfiguration();
            String discountPriceCode;
            if (configuration != null) {
                discountPriceCode = configuration.getDiscountPriceCodeSA();
            } else {
                discountPriceCode = null;
            }

            if (discountPriceCode != null) {
                return true;
            }
        }

        return false;
    }
}
