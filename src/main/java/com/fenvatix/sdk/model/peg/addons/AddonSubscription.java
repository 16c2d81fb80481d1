/*
 * Holds one addon subscription's state: billing and end dates, current and next status, id, name
 * and its AddonPaymentMethod, each set and read one field at a time. A separate PaymentMethodV10
 * is kept in subscribedMop; nothing links it to paymentMethod, so updating one leaves the other as
 * it was.
 */
package com.fenvatix.sdk.model.peg.addons;

import com.fenvatix.sdk.model.peg.billing.v10.PaymentMethodV10;

public class AddonSubscription {
    /**
     * Dates are kept as Strings in whatever format they arrive, so they must be parsed before
     * comparing.
     */
    private String nextBillingDate;
    private String nextStatus;
    private AddonPaymentMethod paymentMethod;
    private String serviceEndDate;
    private String status;
    private String subscriptionId;
    private String subscriptionName;
    /**
     * Transient, so serializers that honor the modifier leave it out and a rebuilt object has it
     * null; it starts null and changes only through setSubscribedMop.
     */
    private transient PaymentMethodV10 subscribedMop = null;
    
    public String getNextBillingDate() {
        return nextBillingDate;
    }
    
    public String getNextStatus() {
        return nextStatus;
    }
    
    public AddonPaymentMethod getPaymentMethod() {
        return paymentMethod;
    }
    
    public String getServiceEndDate() {
        return serviceEndDate;
    }
    
    public String getStatus() {
        return status;
    }
    
    public PaymentMethodV10 getSubscribedMop() {
        return subscribedMop;
    }
    
    public String getSubscriptionId() {
        return subscriptionId;
    }
    
    public String getSubscriptionName() {
        return subscriptionName;
    }
    
    public void setNextBillingDate(String nextBillingDate) {
        this.nextBillingDate = nextBillingDate;
    }
    
    public void setNextStatus(String nextStatus) {
        this.nextStatus = nextStatus;
    }
    
    public void setPaymentMethod(AddonPaymentMethod paymentMethod) {
        this.paymentMethod = paymentMethod;
    }
    
    public void setServiceEndDate(String serviceEndDate) {
        this.serviceEndDate = serviceEndDate;
    }
    
    public void setStatus(String status) {
        this.status = status;
    }
    
    public void setSubscribedMop(PaymentMethodV10 subscribedMop) {
        this.subscribedMop = subscribedMop;
    }
    
    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }
    
    public void setSubscriptionName(String subscriptionName) {
        this.subscriptionName = subscriptionName;
    }
}
