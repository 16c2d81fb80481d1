package com.fenvatix.sdk.utils;

import java.util.concurrent.TimeUnit;

public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * The width of a programme in the guide's timeline: its length in whole minutes.
     */
    public static int calculateWidth(long startMillis, long endMillis) {
        return (int) TimeUnit.MILLISECONDS.toMinutes(endMillis - startMillis);
    }
}
