/*
 * Discount length as a nullable unit and count.
 */
package com.fenvatix.sdk.model.peg.billing

data class DiscountDuration(
    val durationMeasure: String?,
    val duration: Int?
) {
    companion object {
        val DURATION_MONTH = "MONTH"
    }

    fun isMonth(): Boolean {
        // A null or any other unit returns false.
        return durationMeasure == DURATION_MONTH
    }
}
