/*
 * Mutable analytics event with user id, subscription type and mop, readable through getters. The
 * no-argument constructor routes through a defaults constructor that sets all three fields to
 * null.
 */
package app.analytics2;

import app.analytics.AnalyticsEvent;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UserInfoEvent extends AnalyticsEvent {
    public String userId;

    public String subscriptionType;

    public String mop;


    public UserInfoEvent() {
        // Mask 7 (binary 111) sets bits 1, 2 and 4, so all three arguments become null.
        this(null, null, null, 7, null);
    }

    public UserInfoEvent(String userId, String subscriptionType, String mop) {
        this.userId = userId;
        this.subscriptionType = subscriptionType;
        this.mop = mop;
    }

    public final String getMop() {
        return this.mop;
    }

    public final String getSubscriptionType() {
        return this.subscriptionType;
    }

    public final String getUserId() {
        return this.userId;
    }

    public /* synthetic */ UserInfoEvent(String str, String str2, String str3, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Each set bit in i replaces the matching argument with null. For example, i = 2 keeps str
        // and str3 but nulls the subscription type.
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? null : str3);
    }
}
