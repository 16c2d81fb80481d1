/*
 * Holds a password reset result, with fault and warning typed as untyped Any values.
 */
package com.fenvatix.sdk.model.peg.twist

data class TwistResetPassword(
    val data: String,
    val fault: Any,
    val success: Boolean,
    val warning: Any
)
