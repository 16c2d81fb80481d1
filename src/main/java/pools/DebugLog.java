package pools;

/**
 * Debug logging hooks; every call is a no-op.
 */
public final class DebugLog {
    /**
     * Empty bodies: callers still build their arguments, but nothing is output.
     */
    public static void log(String msg) {
    }

    public static void logWithValue(String msg, Object value) {
    }

    public static void logWithValues(String msg, Object v1, Object v2, Object v3) {
    }

    public static void logEmpty() {
    }
}
