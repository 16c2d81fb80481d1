/*
 * Payment method of type google_iap that stores product ids, a subscription id and token, and a
 * set of purchase details, and always allows deactivation. The purchase details are public fields
 * with matching getters and setters, so they can be written either way and both routes see the
 * same value.
 */
package com.fenvatix.sdk.model.peg.billing;

public class GoogleWalletMethod extends PaymentMethod{
    public static final String PAYMENT_TYPE_VALUE = "google_iap";

    /**
     * Two product ids, with the trial one held separately; both stay null until set.
     */
    private String giap_productId;
    private String giap_productId_trial;
    private String subscriptionId;
    private String subscriptionToken;

    /**
     * Public, so code can assign these directly without the setters; the accessors add no checks.
     */
    public String mItemType;
    public String mOrderId;
    public String mPackageName;
    public String mSignature;
    /**
     * Primitive purchase time and state default to 0 when never set, which cannot be told apart
     * from a stored 0.
     */
    public long mPurchaseTime;
    public int mPurchaseState;
    public String mDeveloperPayload;
    public String mOriginalJson;

    public String getGiap_productId() {
        return giap_productId;
    }

    public String getGiap_productId_trial() {
        return giap_productId_trial;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    /**
     * Subscription id and token are reachable only through their accessors, unlike the public
     * m-prefixed fields.
     */
    public String getSubscriptionToken() {
        return subscriptionToken;
    }

    /**
     * Accessor names keep the field's m prefix after get or set, so getmDeveloperPayload reads
     * mDeveloperPayload directly.
     */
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

    public void setmDeveloperPayload(String mDeveloperPayload) {
        this.mDeveloperPayload = mDeveloperPayload;
    }

    public void setmItemType(String mItemType) {
        this.mItemType = mItemType;
    }

    public void setmOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public void setmOriginalJson(String mOriginalJson) {
        this.mOriginalJson = mOriginalJson;
    }

    public void setmPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public void setmPurchaseState(int mPurchaseState) {
        this.mPurchaseState = mPurchaseState;
    }

    public void setmPurchaseTime(long mPurchaseTime) {
        this.mPurchaseTime = mPurchaseTime;
    }

    public void setmSignature(String mSignature) {
        this.mSignature = mSignature;
    }

    @Override
    public boolean isDeactivationAllowed() {
        // Always true here, as for the credit card and mobile operator methods.
        return true;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setSubscriptionToken(String subscriptionToken) {
        this.subscriptionToken = subscriptionToken;
    }
}
