package com.fenvatix.sdk.model.peg

/**
 * Class used for Voucher Provision operation request
 *
 * @property modelId String?
 * @property baseVoucherCode String
 * @property addonVoucherCode PEG AddOn Voucher code
 * @property deviceId String
 *
 * @constructor Constructor of PEG Voucher Provision Request Model class
 */
data class VoucherProvisionReq(
    val deviceId: String,
    val modelId: String?,
    val baseVoucherCode: String?,
    val addonVoucherCode: String?
)
