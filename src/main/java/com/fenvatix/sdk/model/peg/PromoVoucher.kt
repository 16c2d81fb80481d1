package com.fenvatix.sdk.model.peg

import java.io.Serializable

/**
 * Promo Voucher data class
 *
 * @property subscriptions Array<String>
 * @property expirationTimestamp String
 * @property duration String
 * @property code String
 * @property isDurationDay Boolean
 * @property isDurationMonth Boolean
 * @property isDurationWeek Boolean
 * @property durationInterval Int
 * @property durationUnit String
 *
 * @constructor Constructor of Promo Voucher
 */
data class PromoVoucher(
    val subscriptions: Array<String>?,
    val expirationTimestamp: String?,
    val duration: String?,
    val code: String
) : Serializable {

    /**
     * Reads the two characters after the unit letter as the count, so "M03" gives 3; a null
     * duration gives null.
     */
    fun durationInterval(): Int? {
        duration?.let {
            val num = it.substring(1, 3)
            return num.toInt()
        }

        return null
    }

    /**
     * The first character is the unit letter that the isDuration checks compare against.
     */
    fun durationUnit(): String? {
        return duration?.substring(0, 1)
    }

    fun isDurationDay(): Boolean = "D" == durationUnit()

    fun isDurationMonth(): Boolean = "M" == durationUnit()

    fun isDurationWeek(): Boolean = "W" == durationUnit()
}
