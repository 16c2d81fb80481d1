/*
 * Null-tolerant string checks plus capitalising and joining helpers; joining walks an iterator and
 * writes separators between elements.
 */
package com.fenvatix.sdk.utils;

import java.util.Collection;
import java.util.Iterator;

public class StringUtils {

    public static String capitalize(String value) {

        // Returned unchanged when null, empty, starting with a non-letter or already upper case,
        // so "1st" stays as it is while "hello" becomes "Hello".
        if (isEmpty(value) || !Character.isLetter(value.charAt(0)) || Character.isUpperCase(value.charAt(0))) {
            return value;
        }

        StringBuilder stringBuilder = new StringBuilder(value.length());
        stringBuilder.append(Character.toUpperCase(value.charAt(0))).append(value.substring(1));
        return stringBuilder.toString();
    }

    /**
     * True for a string with something other than whitespace in it.
     */
    public static boolean hasValue(String value) {
        return !isBlank(value);
    }

    public static boolean isBlank(String value) {
        // trim removes every character up to the space character, so "  " and "\t" count as blank.
        return value == null || value.trim().length() == 0;
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static String join(Collection collection, String separator) {
        // A null collection gives null, and an empty one gives an empty string.
        return collection == null ? null : joinIterator(collection.iterator(), separator);
    }

    public static String joinIterator(Iterator iterator, String separator) {
        if (iterator == null) {
            return null;
        } else if (!iterator.hasNext()) {
            return "";
        } else {
            Object first = iterator.next();
            if (!iterator.hasNext()) {
                // A lone element skips the builder, and a null element turns into "".
                return Base64Serialization.toStringOrEmpty(first);
            } else {
                StringBuilder buf = new StringBuilder(256);
                if (first != null) {
                    buf.append(first);
                }

                while(iterator.hasNext()) {
                    // Null elements add nothing but their separators stay, so [a, null, b] joined
                    // with "," gives "a,,b"; a null separator joins the elements directly.
                    if (separator != null) {
                        buf.append(separator);
                    }

                    Object obj = iterator.next();
                    if (obj != null) {
                        buf.append(obj);
                    }
                }

                return buf.toString();
            }
        }
    }
}
