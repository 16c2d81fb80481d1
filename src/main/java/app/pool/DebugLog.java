/*
 * Each method body is empty, so calls to these hooks do nothing and return immediately.
 */
package app.pool;

/**
 * No-op logging hooks.
 */
public final class DebugLog {

    public static void logInfo(String info) {}

    public static void logValue(String name, Object value) {}

    public static void logDetails(final String name, Object first, Object second, Object third) {}

    public static void flush() {}

}
