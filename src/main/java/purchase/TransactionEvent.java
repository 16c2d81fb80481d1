/*
 * Holds a subscription event: seven values come through the constructor, and planName,
 * paymentMethod, couponCode and amount can still change after it. Of those four, only planName has
 * a setter; the other three are set by writing their public fields directly.
 */
package purchase;

import app.analytics.AnalyticsEvent;

import com.fenvatix.sdk.model.peg.User;

/**
 * A completed subscription: the plan, the user (and their status as user type), the language and
 * the country. Payment method, coupon and amount are null unless set.
 */
public class TransactionEvent extends AnalyticsEvent {

    public final String planCode;
    /**
     * Not final, unlike planCode, so setPlanName can replace the name after construction.
     */
    public String planName;
    public final String userName;
    public final String userType;
    public final String language;
    public final User user;
    public final String country;
    public String paymentMethod;
    public String couponCode;
    /**
     * A boxed Double, so an amount that was never set reads as null rather than zero; getAmount
     * returns that null, and unboxing it into a double would throw a NullPointerException.
     */
    public Double amount;

    public TransactionEvent(String planCode, String planName, String userName, String userType, String language, User user, String country) {
        this.planCode = planCode;
        this.planName = planName;
        this.userName = userName;
        this.userType = userType;
        this.language = language;
        this.user = user;
        this.country = country;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public Double getAmount() {
        return amount;
    }

    public User getUser() {
        return user;
    }

    public String getUserType() {
        return userType;
    }

    public String getLanguage() {
        return language;
    }
}
