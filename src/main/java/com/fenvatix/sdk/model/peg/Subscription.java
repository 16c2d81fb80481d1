/*
 * Holds one subscription's details as strings, including prices, discounts, billing date and
 * state, plus a list of pending free periods, each a code with a duration and its unit. Values are
 * kept as text with no parsing, so callers must convert prices or dates themselves. The nested
 * period type offers getters but no setters or constructor arguments.
 */
package com.fenvatix.sdk.model.peg;

import java.util.List;

public class Subscription {
    private String id;
    private String name;
    private String priceDiscount;
    private String discount;
    private String nextBillingPriceUSD;
    private String nextBillingDate;
    private String state;
    private String type;
    private String requestedState;
    private List<PendingFreePeriods> pendingFreePeriods;

    public static class PendingFreePeriods {
        private String code;
        /**
         * Duration is a count in the unit named by durationMeasure; an unset value reads as 0.
         */
        private int duration;
        private String durationMeasure;

        public String getCode() {
            return code;
        }

        public int getDuration() {
            return duration;
        }

        public String getDurationMeasure() {
            return durationMeasure;
        }

    }

    public String getDiscount() {
        return discount;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNextBillingDate() {
        return nextBillingDate;
    }

    public String getNextBillingPriceUSD() {
        return nextBillingPriceUSD;
    }

    public List<PendingFreePeriods> getPendingFreePeriods() {
        return pendingFreePeriods;
    }

    public String getPriceDiscount() {
        return priceDiscount;
    }

    /**
     * Reads and writes the requestedState field, although the accessor names say RequestState.
     */
    public String getRequestState() {
        return requestedState;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNextBillingDate(String nextBillingDate) {
        this.nextBillingDate = nextBillingDate;
    }

    public void setNextBillingPriceUSD(String nextBillingPriceUSD) {
        this.nextBillingPriceUSD = nextBillingPriceUSD;
    }

    /**
     * Stores the list reference as given, so later changes to that list show through
     * getPendingFreePeriods; it may be null.
     */
    public void setPendingFreePeriods(List<PendingFreePeriods> pendingFreePeriods) {
        this.pendingFreePeriods = pendingFreePeriods;
    }

    public void setPriceDiscount(String priceDiscount) {
        this.priceDiscount = priceDiscount;
    }

    public void setRequestState(String requestState) {
        this.requestedState = requestState;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setType(String type) {
        this.type = type;
    }
}
