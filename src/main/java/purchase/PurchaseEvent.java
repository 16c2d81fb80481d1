/*
 * Holds one purchase's details as an AnalyticsEvent; every field is final and set once in the
 * constructor. Value, currency, user and location have getters, while payment method, the
 * recurring flag, coupon code and plan id are read from the public fields.
 */
package purchase;

import app.analytics.AnalyticsEvent;

import com.fenvatix.sdk.model.peg.User;

/**
 * A purchase: how it was paid, its value and currency, the buyer and the country it was made in.
 */
public class PurchaseEvent extends AnalyticsEvent {

    public final String paymentMethod;
    /**
     * A double passed through as given, with no rounding, so an amount such as 9.99 may not be
     * exact in binary.
     */
    public final double value;
    public final String currency;
    public final boolean recurring;
    public final String couponCode;
    public final int planId;
    public final User user;
    public final String location;

    /**
     * Each argument is stored as given, with no null checks.
     */
    public PurchaseEvent(String paymentMethod, double value, String currency, boolean recurring, String couponCode, int planId, User user, String location) {
        this.paymentMethod = paymentMethod;
        this.value = value;
        this.currency = currency;
        this.recurring = recurring;
        this.couponCode = couponCode;
        this.planId = planId;
        this.user = user;
        this.location = location;
    }

    public double getValue() {
        return value;
    }

    public String getCurrency() {
        return currency;
    }

    public User getUser() {
        return user;
    }

    public String getLocation() {
        return location;
    }
}
