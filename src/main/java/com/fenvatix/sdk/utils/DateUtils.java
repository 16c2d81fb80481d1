package com.fenvatix.sdk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Rewrites date from inputPattern to outputPattern, for example "2024-03-05" from "yyyy-MM-dd"
     * to "dd-MM-yyyy" gives "05-03-2024". Null when date does not match inputPattern.
     */
    public static String formatDate(String date, String inputPattern, String outputPattern) {
        try {
            SimpleDateFormat input = new SimpleDateFormat(inputPattern, Locale.US);
            input.setLenient(false);
            return new SimpleDateFormat(outputPattern, Locale.US).format(input.parse(date));
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Whole units from start to end, truncated: 47 hours in DAYS gives 1. Negative when end is
     * before start.
     */
    public static long getDateDiff(Date start, Date end, TimeUnit unit) {
        return unit.convert(end.getTime() - start.getTime(), TimeUnit.MILLISECONDS);
    }
}
