package com.fenvatix.sdk.model.peg

/**
 * Class used for PEG Promo Voucher Validate operation response
 *
 * @property correlationId String?
 *
 * @constructor Constructor of PEG Promo Voucher Validate Response Model class
 */
data class PromoVoucherValRes(
    val status: String?,
    val promotionShown: Boolean?,
    val correlationId: String?
)
