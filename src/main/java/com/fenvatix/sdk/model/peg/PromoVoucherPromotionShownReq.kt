package com.fenvatix.sdk.model.peg

/**
 * Class used for PEG Promo Voucher Promotion Shown operation request
 *
 * @property deviceId String
 *
 * @constructor Constructor of PEG Promo Voucher Promotion Shown Request Model class
 */
data class PromoVoucherPromotionShownReq(
    val deviceId: String
)
