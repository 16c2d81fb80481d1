/*
 * An in-app store purchase held as a payment method. It sets the IN_APP payment type when
 * constructed and carries a product id, a trial product id, a subscription id and token, and the
 * purchase record fields: state, time, order id, package name, original JSON, item type, signature
 * and developer payload. The m-prefixed fields are public and also have getters and setters, so
 * code can write them either way.
 */
package com.fenvatix.sdk.model.peg.billing.v10;

/**
 * Represents a Google IAP method
 */

public class GoogleWalletMethodV10 extends PaymentMethodV10 {

    /**
     * This is the same IN_APP value the other in-app method classes use, so paymentType alone does
     * not tell those classes apart.
     */
    public static final String PAYMENT_TYPE_VALUE = "IN_APP";

    /**
     * A regular product id and a separate trial product id, each stored and returned as given.
     */
    private String giap_productId;
    private String giap_productId_trial;

    private String subscriptionId;
    private String subscriptionToken;

    // android subscriptions details
    public int mPurchaseState;
    /**
     * Held as a long, with no conversion; the getter and setter pass the stored number through
     * unchanged.
     */
    public long mPurchaseTime;
    public String mOrderId;
    public String mPackageName;
    public String mOriginalJson;
    public String mItemType;
    public String mSignature;
    public String mDeveloperPayload;

    /**
     * Sets the shared paymentType on the base class, so getPaymentType returns IN_APP for every
     * instance.
     */
    public GoogleWalletMethodV10() {
        setPaymentType(PAYMENT_TYPE_VALUE);
    }

    public String getGiap_productId() {
        return giap_productId;
    }

    public String getGiap_productId_trial() {
        return giap_productId_trial;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public String getSubscriptionToken() {
        return subscriptionToken;
    }

    public String getmDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getmItemType() {
        return mItemType;
    }

    public String getmOrderId() {
        return mOrderId;
    }

    public String getmOriginalJson() {
        return mOriginalJson;
    }

    public String getmPackageName() {
        return mPackageName;
    }

    public int getmPurchaseState() {
        return mPurchaseState;
    }

    public long getmPurchaseTime() {
        return mPurchaseTime;
    }

    public String getmSignature() {
        return mSignature;
    }


    public void setGiap_productId(String giap_productId) {
        this.giap_productId = giap_productId;
    }

    public void setGiap_productId_trial(String giap_productId_trial) {
        this.giap_productId_trial = giap_productId_trial;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setSubscriptionToken(String subscriptionToken) {
        this.subscriptionToken = subscriptionToken;
    }

    /**
     * These setters take parameters without the m prefix and assign the matching public m field,
     * which direct field writes can also change.
     */
    public void setmDeveloperPayload(String developerPayload) {
        this.mDeveloperPayload = developerPayload;
    }

    public void setmItemType(String itemType) {
        this.mItemType = itemType;
    }

    public void setmOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public void setmOriginalJson(String originalJson) {
        this.mOriginalJson = originalJson;
    }

    public void setmPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    public void setmPurchaseState(int purchaseState) {
        this.mPurchaseState = purchaseState;
    }

    public void setmPurchaseTime(long purchaseTime) {
        this.mPurchaseTime = purchaseTime;
    }

    public void setmSignature(String signature) {
        this.mSignature = signature;
    }
}
