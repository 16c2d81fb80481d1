package com.fenvatix.sdk.model.peg

import java.io.Serializable

/**
 * Promo Voucher Eligibility Response Model data class
 *
 * @property vouchers List<PromoVoucher>
 *
 * @constructor Constructor of Promo Voucher Eligibility Response Model
 */
data class PromoVoucherEligRes(
    val status: String?,
    val vouchers: List<PromoVoucher>?
) : Serializable
