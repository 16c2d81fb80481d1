package com.fenvatix.sdk.utils

import java.text.SimpleDateFormat
import java.util.Date

/**
 * The guide's times: epoch seconds to dates, and a programme's time span as its screens show it,
 * in the device's time zone: "Tue 15 Dec, 20:00 - 22:00" (the end's day too when it differs).
 */
object DateTimeUtils {

    fun fromTimestamp(seconds: Long): Date = Date(seconds * 1000)

    fun formatDateRange(start: Date, end: Date): String {
        val day = SimpleDateFormat("EEE d MMM")
        val time = SimpleDateFormat("HH:mm")
        val endText = if (day.format(start) == day.format(end)) time.format(end) else day.format(end) + ", " + time.format(end)
        return day.format(start) + ", " + time.format(start) + " - " + endText
    }
}

/** True for a text with at least one character. */
fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()
