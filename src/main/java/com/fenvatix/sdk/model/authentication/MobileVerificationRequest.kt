package com.fenvatix.sdk.model.authentication

import com.fenvatix.sdk.model.peg.RequestVerification

/**
 * A request to send a verification code to a mobile number: the number, the verification body
 * and whether it is a resend.
 */
data class MobileVerificationRequest(
    val mobile: String? = null,
    val requestVerification: RequestVerification? = null,
    val isResend: Boolean? = null
)
