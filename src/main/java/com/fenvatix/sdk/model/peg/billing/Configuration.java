/*
 * Holds plan configuration flags, discount values, logo and price strings, and a free-form
 * property map. Most fixed fields are plain get/set pairs, and several are primitives that read as
 * false or 0 when never set. The map is read by key through getProperty, and the typed helpers in
 * ConfigurationExtKt build on it to derive per-plan values such as supported clients and
 * concurrency.
 */
package com.fenvatix.sdk.model.peg.billing;

import java.util.Map;

public class Configuration {
    private boolean cancelDeactivationAllowed;
    private String coupledCurrency;         // CoupledPrice параметры пары
    /**
     * Boxed, so a missing coupled price is null rather than 0.0, and callers that unbox it must
     * check first.
     */
    private Double coupledPrice;
    private boolean deactivationAllowed;
    private String discountPriceCode;
    private String discountPriceCodeMasterSA;
    private String discountPriceCodeSA;
    /**
     * Primitive discount amounts default to 0 when absent, which is the same as an explicit zero
     * discount.
     */
    private int discountValue;
    private int discountValueMasterSA;
    private int discountValueSA;
    private int litePlanId;
    private String logoPNG;
    private String logoSVG;
    private boolean managed;
    private boolean managedDeactivation;
    /**
     * Boxed Boolean with three states: true, false, or null when never provided; getMopcta returns
     * it boxed.
     */
    private Boolean mopcta;
    /**
     * Prices are held as text exactly as supplied; nothing here parses or formats them.
     */
    private String oldMonthlyPrice;
    private String oldWeeklyPrice;
    private String parentDiscount;
    private String parentId;
    private String priceWithParent;
    private boolean promotionEnabled;
    /**
     * Free-form settings keyed by name. Values may be any object type, so readers must check the
     * type, as the ConfigurationExtKt helpers do.
     */
    private Map<String, Object> properties;
    /**
     * Primitive boolean, so an unset value reads as false.
     */
    private boolean showNextBillingDate;

    /**
     * Returns null in three cases the caller cannot tell apart: no map at all, the key absent, or
     * the key mapped to null. The containsKey test mainly guards the null map; for a present key
     * the result is whatever get returns. Example: with properties {"basic_concurrency": 2}, key
     * "basic_concurrency" yields 2 and key "premium_concurrency" yields null.
     */
    public Object getProperty(String key) {
        if(properties != null && properties.containsKey(key)){
            return properties.get(key);
        }else {
            return null;
        }
    }

    public boolean getCancelDeactivationAllowed() {
        return cancelDeactivationAllowed;
    }

    public String getCoupledCurrency() {
        return coupledCurrency;
    }

    public Double getCoupledPrice() {
        return coupledPrice;
    }

    public boolean getDeactivationAllowed() {
        return deactivationAllowed;
    }

    public String getDiscountPriceCode() {
        return discountPriceCode;
    }

    public String getDiscountPriceCodeMasterSA() {
        return discountPriceCodeMasterSA;
    }

    public String getDiscountPriceCodeSA() {
        return discountPriceCodeSA;
    }

    public int getDiscountValue() {
        return discountValue;
    }

    public int getDiscountValueMasterSA() {
        return discountValueMasterSA;
    }

    public int getDiscountValueSA() {
        return discountValueSA;
    }

    public int getLitePlanId() {
        return litePlanId;
    }

    public String getLogoPNG() {
        return logoPNG;
    }

    public String getLogoSVG() {
        return logoSVG;
    }

    public boolean getManaged() {
        return managed;
    }

    public boolean getManagedDeactivation() {
        return managedDeactivation;
    }

    public Boolean getMopcta() {
        return mopcta;
    }

    public String getOldMonthlyPrice() {
        return oldMonthlyPrice;
    }

    public String getOldWeeklyPrice() {
        return oldWeeklyPrice;
    }

    public String getParentDiscount() {
        return parentDiscount;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPriceWithParent() {
        return priceWithParent;
    }

    public boolean getPromotionEnabled() {
        return promotionEnabled;
    }

    /**
     * Hands out the live map, so changes the caller makes show through getProperty.
     */
    public Map<String, Object> getProperties() {
        return properties;
    }

    public boolean getShowNextBillingDate() {
        return showNextBillingDate;
    }

    public void setCancelDeactivationAllowed(boolean cancelDeactivationAllowed) {
        this.cancelDeactivationAllowed = cancelDeactivationAllowed;
    }

    public void setCoupledCurrency(String coupledCurrency) {
        this.coupledCurrency = coupledCurrency;
    }

    public void setCoupledPrice(Double coupledPrice) {
        this.coupledPrice = coupledPrice;
    }

    public void setDeactivationAllowed(boolean deactivationAllowed) {
        this.deactivationAllowed = deactivationAllowed;
    }

    public void setDiscountPriceCode(String discountPriceCode) {
        this.discountPriceCode = discountPriceCode;
    }

    public void setDiscountPriceCodeMasterSA(String discountPriceCodeMasterSA) {
        this.discountPriceCodeMasterSA = discountPriceCodeMasterSA;
    }

    public void setDiscountPriceCodeSA(String discountPriceCodeSA) {
        this.discountPriceCodeSA = discountPriceCodeSA;
    }

    public void setDiscountValue(int discountValue) {
        this.discountValue = discountValue;
    }

    public void setDiscountValueMasterSA(int discountValueMasterSA) {
        this.discountValueMasterSA = discountValueMasterSA;
    }

    public void setDiscountValueSA(int discountValueSA) {
        this.discountValueSA = discountValueSA;
    }

    public void setManaged(boolean managed) {
        this.managed = managed;
    }

    public void setManagedDeactivation(boolean managedDeactivation) {
        this.managedDeactivation = managedDeactivation;
    }

    public void setOldMonthlyPrice(String oldMonthlyPrice) {
        this.oldMonthlyPrice = oldMonthlyPrice;
    }

    public void setOldWeeklyPrice(String oldWeeklyPrice) {
        this.oldWeeklyPrice = oldWeeklyPrice;
    }

    public void setPromotionEnabled(boolean promotionEnabled) {
        this.promotionEnabled = promotionEnabled;
    }

    public void setProperties(Map<String, Object> properties) {
        this.properties = properties;
    }
}
