/*
 * Formats a double with a fixed number of decimals using English conventions; for example, 3.14159
 * with 2 decimals gives "3.14".
 */
package com.fenvatix.sdk.utils;

import java.util.Arrays;
import java.util.Locale;

public final class NumberFormatter {
    public static final String formatDecimal(double number, int decimal) {
        String result = String.format(Locale.ENGLISH, "%." + decimal + "f", Arrays.copyOf(new Object[]{Double.valueOf(number)}, 1));
        return result;
    }

    public static String formatDecimal(double number, int decimal, int mask, Object handler) {
        // When the 2 bit of mask is set, two decimals replace the given count.
        if ((mask & 2) != 0) {
            decimal = 2;
        }

        return formatDecimal(number, decimal);
    }
}
