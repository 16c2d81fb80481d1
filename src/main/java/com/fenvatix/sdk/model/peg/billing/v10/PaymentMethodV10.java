/*
 * An abstract base for the payment method subclasses, holding the name, display name, payment
 * type, configuration and list of plans. Subclasses set paymentType in their constructors, and
 * their name fallbacks read getName.
 */
package com.fenvatix.sdk.model.peg.billing.v10;

import com.fenvatix.sdk.model.peg.billing.Configuration;
import com.fenvatix.sdk.model.peg.billing.PaymentPlan;

import java.util.List;

/**
 * Wraps a payment method details
 */
public abstract class PaymentMethodV10 {

    /**
     * The key name for the payment type, kept separate from the type values the subclasses define.
     */
    public static final String PAYMENT_TYPE_KEY = "paymentType";
    private Configuration configuration;
    private String displayName;
    private String name;
    /**
     * Stays null until setPaymentPlans is called; the getter returns the same list reference that
     * was stored, so changes made through either reference show in both.
     */
    private List<PaymentPlan> paymentPlans = null;
    private String paymentType;

    public Configuration getConfiguration() {
        return configuration;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    public List<PaymentPlan> getPaymentPlans() {
        return paymentPlans;
    }

    public String getPaymentType() {
        return this.paymentType;
    }

    public void setConfiguration(Configuration configuration) {
        this.configuration = configuration;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentPlans(List<PaymentPlan> planList) {
        this.paymentPlans = planList;
    }

    public void setPaymentType(String type) {
        this.paymentType = type;
    }
}
