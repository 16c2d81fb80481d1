/*
 * Returns value.substring(start, end), or null when value is null or shorter than end.
 */
package app.util3;

public final class StringExtensionsKt {
    public static final String safeSubstring(String value, int start, int end) {
        return value != null && value.length() >= end ? value.substring(start, end) : null;
    }

}
