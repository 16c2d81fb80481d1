/*
 * Checks, under Robolectric, how the two flag sets of PendingIntentFlags treat a second getService
 * call that matches the first but carries different extras, and that each set includes
 * FLAG_IMMUTABLE.
 */
package com.fenvatix.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Notifications and retry alarms share one PendingIntent per request code: the update flags hand
 * the newest extras (title id, retries left) on, the default ones keep the first.
 */
@RunWith(RobolectricTestRunner.class)
public class PendingIntentFlagsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Both calls use request code 0 and the same action, so they resolve to the same
     * PendingIntent. The saved intent of the second handle shows whether its "1" replaced the
     * first call's "2".
     */
    private String extraAfterTwoCalls(String action, int flags) {
        PendingIntent.getService(context, 0, new Intent(action).putExtra("retries", "2"), flags);
        PendingIntent second = PendingIntent.getService(context, 0, new Intent(action).putExtra("retries", "1"), flags);
        return shadowOf(second).getSavedIntent().getStringExtra("retries");
    }

    @Test
    public void updateCurrentCarriesTheNewestExtrasAndDefaultKeepsTheFirst() {
        assertEquals("1", extraAfterTwoCalls("retry", PendingIntentFlags.getUpdateCurrentFlags()));
        // The action "open" differs from "retry", so this pair does not match the PendingIntent
        // that the first assertion left behind.
        assertEquals("2", extraAfterTwoCalls("open", PendingIntentFlags.getDefaultFlags()));
    }

    @Test
    public void everyFlagSetIsImmutable() {
        assertEquals(PendingIntent.FLAG_IMMUTABLE, PendingIntentFlags.getDefaultFlags() & PendingIntent.FLAG_IMMUTABLE);
        assertEquals(PendingIntent.FLAG_IMMUTABLE, PendingIntentFlags.getUpdateCurrentFlags() & PendingIntent.FLAG_IMMUTABLE);
    }
}
