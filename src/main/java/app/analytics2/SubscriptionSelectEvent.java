/*
 * Immutable analytics event holding user id, subscription type and mop, with value-based equality.
 * The equals, hashCode and toString methods all read the same three fields, so two events with
 * equal strings compare equal and hash alike.
 */
package app.analytics2;

import app.analytics.AnalyticsEvent;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionSelectEvent extends AnalyticsEvent {
    public final String userId;
    public final String subscriptionType;
    public final String mop;


    public SubscriptionSelectEvent(String userId, String subscriptionType, String mop) {
        this.userId = userId;
        this.subscriptionType = subscriptionType;
        this.mop = mop;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SubscriptionSelectEvent)) return false;
        SubscriptionSelectEvent other = (SubscriptionSelectEvent) o;
        // Intrinsics.areEqual treats two nulls as equal, so events missing the same fields still
        // match.
        if (!Intrinsics.areEqual(this.userId, other.userId)) return false;
        if (!Intrinsics.areEqual(this.subscriptionType, other.subscriptionType)) return false;
        return Intrinsics.areEqual(this.mop, other.mop);
    }

    @Override
    public int hashCode() {
        // Null fields add 0 to the hash. With all three null the result is 0; with only mop set it
        // is mop.hashCode(), because 31*0 stays 0.
        int result = this.userId == null ? 0 : this.userId.hashCode();
        result = 31 * result + (this.subscriptionType == null ? 0 : this.subscriptionType.hashCode());
        result = 31 * result + (this.mop == null ? 0 : this.mop.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SubscriptionSelectEvent(user_id=" + this.userId + ", subscription_type=" + this.subscriptionType + ", mop=" + this.mop + ")";
    }
}
