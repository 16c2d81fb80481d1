package com.fenvatix.sdk.utils;

import android.app.PendingIntent;

/**
 * Flags for the app's PendingIntents. All are immutable, which Android 12 and later require.
 */
public final class PendingIntentFlags {

    private PendingIntentFlags() {
    }

    /**
     * An existing PendingIntent that matches is reused as it is, with its old extras.
     */
    public static int getDefaultFlags() {
        return PendingIntent.FLAG_IMMUTABLE;
    }

    /**
     * An existing PendingIntent that matches takes the new intent's extras.
     */
    public static int getUpdateCurrentFlags() {
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }
}
