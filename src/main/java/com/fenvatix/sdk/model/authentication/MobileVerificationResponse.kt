package com.fenvatix.sdk.model.authentication

/**
 * The answer to a MobileVerificationRequest: the transaction id of the code that was sent.
 */
data class MobileVerificationResponse(
    val transactionId: String? = null
)
