/*
 * Checks DateUtils.formatDate, which rewrites a date string from one pattern into another and
 * returns null when the input does not parse. Also checks getDateDiff, which counts the whole
 * units between two dates and is negative when the second date comes first. Plain JUnit with no
 * Android runtime.
 */
package com.fenvatix.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/** The subscription screen's next billing date and a download's time left rest on these rules. */
public class DateUtilsTest {

    @Test
    public void nextBillingDateIsRewrittenDayFirstAndAnUnreadableDateGivesNull() {
        assertEquals("05-03-2024", DateUtils.formatDate("2024-03-05", "yyyy-MM-dd", "dd-MM-yyyy"));
        assertNull(DateUtils.formatDate("05/03/2024", "yyyy-MM-dd", "dd-MM-yyyy"));
        // February 30 returns null instead of rolling over to March 1, so parsing is strict.
        assertNull(DateUtils.formatDate("2024-02-30", "yyyy-MM-dd", "dd-MM-yyyy"));
    }

    @Test
    public void timeLeftCountsWholeUnitsAndIsNegativeOnceExpired() {
        Date now = new Date(0);
        // 47 h 59 s is just short of two days, so counting in DAYS truncates to 1, HOURS gives 47,
        // and swapping the dates gives -47.
        Date in47Hours = new Date(TimeUnit.HOURS.toMillis(47) + 59_000);
        assertEquals(1, DateUtils.getDateDiff(now, in47Hours, TimeUnit.DAYS));
        assertEquals(47, DateUtils.getDateDiff(now, in47Hours, TimeUnit.HOURS));
        assertEquals(-47, DateUtils.getDateDiff(in47Hours, now, TimeUnit.HOURS));
    }
}
