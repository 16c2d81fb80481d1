/*
 * Base payment method shared by every subtype here. It holds the country, display and internal
 * names, an enabled flag, the paymentMethod and paymentType strings, its payment plans and how its
 * subscription is managed. Each subclass decides whether deactivation is allowed. paymentMethod
 * and paymentType are public and also have accessors, so both paths share one value.
 */
package com.fenvatix.sdk.model.peg.billing;

import java.util.List;

/**
 * Метод платежа(Или способ оплаты) пользователя BillingActovnt
 */

public abstract class PaymentMethod {
    private String countryCode;
    private String displayName;
    private Boolean enabled;
    private String name;
    public String paymentMethod;
    private List<PaymentPlan> paymentPlans;
    public String paymentType;
    /**
     * Null until set; the enum offers only INTERNAL and EXTERNAL.
     */
    private SubscriptionManagement subscriptionManagement;
    /**
     * Primitive, so reactivation reads as disabled until set.
     */
    private boolean reactivationEnabled; // возможность реативации

    /**
     * Answered by each subtype: false for apple_iap and IN_APP, true for credit card, google_iap
     * and mobile operator.
     */
    public abstract boolean isDeactivationAllowed();

    public enum SubscriptionManagement{
        INTERNAL, EXTERNAL
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Returns the boxed flag as stored, null included.
     */
    public Boolean getEnabled() { return enabled; }

    public String getName() {
        return name;
    }

    public String getPaymentMethod() { return paymentMethod; }

    public List<PaymentPlan> getPaymentPlans() {
        return paymentPlans;
    }

    public String getPaymentType() {
        return paymentType;
    }


    public SubscriptionManagement getSubscriptionManagement() {
        return subscriptionManagement;
    }

    /**
     * Unboxes enabled, so it throws NullPointerException when enabled was never set; getEnabled is
     * the form that tolerates null.
     */
    public boolean isEnabled() { return enabled; }

    public boolean isReactivationEnabled() { return reactivationEnabled; }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEnabled(Boolean enabled) { this.enabled = enabled; }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaymentMethod(String paymentMethod) { this.paymentMethod = paymentMethod; }

    public void setPaymentPlans(List<PaymentPlan> paymentPlans) {
        this.paymentPlans = paymentPlans;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }


    public void setReactivationEnabled(boolean reactivationEnabled) {
        this.reactivationEnabled = reactivationEnabled;
    }

    public void setSubscriptionManagement(SubscriptionManagement subscriptionManagement) {
        this.subscriptionManagement = subscriptionManagement;
    }

    /**
     * Same text as the name of the paymentType field.
     */
    public static final String PAYMENT_TYPE_KEY = "paymentType";



}
