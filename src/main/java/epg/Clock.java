/*
 * Reports the current time in whole seconds since the epoch.
 */
package epg;

public final class Clock {

    public static final long getCurrentTime() {
        return currentTimeSeconds();
    }

    public static final long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
