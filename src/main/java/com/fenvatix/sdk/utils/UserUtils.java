package com.fenvatix.sdk.utils;

import com.fenvatix.sdk.model.peg.User;

/**
 * Entitlement of a user.
 */
public final class UserUtils {
    private UserUtils() {
    }

    /**
     * True when the user's main package is active.
     */
    public static boolean isEntitled(User user) {
        return SubscriptionUtilsKt.hasActiveSubscription(AddonUtils.MAIN_PACKAGE, user);
    }
}
