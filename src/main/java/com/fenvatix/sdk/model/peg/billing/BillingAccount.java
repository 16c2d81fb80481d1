/*
 * Holds one billing account as a serializable bean: identifiers, tenant names, plan ids, discount
 * settings, and the lists of payment methods, payments and subscriptions tied to it. Setters store
 * the references they are given and getters return them with no checks or copying, so a list
 * passed in is the same object later returned. The only derived value is the discount month count,
 * which turns a missing value into zero.
 */
package com.fenvatix.sdk.model.peg.billing;

import com.fenvatix.sdk.model.peg.Payments;
import com.fenvatix.sdk.model.peg.Subscription;

import java.io.Serializable;
import java.util.List;

public class BillingAccount implements Serializable {
    /**
     * Fixed serial version; changing it makes instances serialized earlier unreadable by this
     * class.
     */
    private static final long serialVersionUID = 12423424323L;
    private String billingAccountId;
    private String billingAccountNumber;
    private DiscountDuration discountDuration;
    /**
     * Boxed so an absent value stays null here; getDiscountMonthDuration reports that as 0.
     */
    private Integer discountMonthDuration;
    private String externalId;
    private Integer parentPlanId;
    private List<PaymentMethod> paymentMethods;
    /**
     * Kept boxed, but setPaymentPlanId takes an int, so the setter can never put null back.
     */
    private Integer paymentPlanId;
    private List<Payments> payments;
    private List<Subscription> subscriptions;
    /**
     * Primitive, so an unset tenant reads as 0.
     */
    private int tenantId;
    private String tenantLongName;
    private String tenantShortName;

    public String getBillingAccountId() {
        return billingAccountId;
    }

    public String getBillingAccountNumber() {
        return billingAccountNumber;
    }

    public DiscountDuration getDiscountDuration() {
        return discountDuration;
    }

    /**
     * A null guard means a missing duration reads as 0 instead of throwing on unboxing, so a
     * stored 0 and an unset value look the same.
     */
    public int getDiscountMonthDuration() {
        if(discountMonthDuration != null)
            return discountMonthDuration;
        else return 0;
    }

    public String getExternalId() {
        return externalId;
    }

    public Integer getParentPlanId() { return parentPlanId; }

    public List<PaymentMethod> getPaymentMethods() {
        return paymentMethods;
    }

    public Integer getPaymentPlanId() {
        return paymentPlanId;
    }

    public List<Payments> getPayments() {
        return payments;
    }

    public List<Subscription> getSubscriptions() {
        return subscriptions;
    }

    public int getTenantId() {
        return tenantId;
    }

    public String getTenantLongName() {
        return tenantLongName;
    }

    public String getTenantShortName() {
        return tenantShortName;
    }

    public void setBillingAccountId(String billingAccountId) {
        this.billingAccountId = billingAccountId;
    }

    public void setBillingAccountNumber(String billingAccountNumber) {
        this.billingAccountNumber = billingAccountNumber;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setParentPlanId(Integer parentPlanId) { this.parentPlanId = parentPlanId; }

    public void setPaymentMethods(List<PaymentMethod> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    /**
     * Autoboxes the int into the Integer field; a caller passing a null Integer throws on unboxing
     * before this runs.
     */
    public void setPaymentPlanId(int paymentPlanId) {
        this.paymentPlanId = paymentPlanId;
    }

    public void setPayments(List<Payments> payments) {
        this.payments = payments;
    }

    public void setSubscriptions(List<Subscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    public void setTenantId(int tenantId) {
        this.tenantId = tenantId;
    }

    public void setTenantLongName(String tenantLongName) {
        this.tenantLongName = tenantLongName;
    }

    public void setTenantShortName(String tenantShortName) {
        this.tenantShortName = tenantShortName;
    }
}
