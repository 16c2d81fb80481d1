package app.logging;

import android.util.Log;

/**
 * The log of the tracking parts (request queue, offline event store, session tracking): messages
 * at or above the level set go to the Android log under one tag.
 */
public final class AppLogger {

    public static final String TAG = "Tracking";

    /**
     * From the quietest to the most talkative; a level logs the messages of every level up to it.
     */
    public enum Level {
        SILENT, ERROR, WARNING, DEBUG, VERBOSE;

        public boolean isAtLeast(Level level) {
            return compareTo(level) >= 0;
        }
    }

    private static Level level = Level.WARNING;

    private AppLogger() {
    }

    public static Level getLevel() {
        return level;
    }

    public static void setLevel(Level newLevel) {
        level = newLevel;
    }

    public static void error(String message) {
        log(Level.ERROR, message);
    }

    public static void warn(String message) {
        log(Level.WARNING, message);
    }

    public static void debug(String message) {
        log(Level.DEBUG, message);
    }

    public static void d(String message) {
        debug(message);
    }

    public static void verbose(String message) {
        log(Level.VERBOSE, message);
    }

    public static void logException(Exception exception) {
        if (level.isAtLeast(Level.ERROR)) {
            Log.e(TAG, String.valueOf(exception.getMessage()), exception);
        }
    }

    private static void log(Level messageLevel, String message) {
        if (level.isAtLeast(messageLevel)) {
            Log.println(messageLevel == Level.ERROR ? Log.ERROR : messageLevel == Level.WARNING ? Log.WARN : Log.DEBUG, TAG, message);
        }
    }
}
