/*
 * Reports a registration result as a single success flag with no further detail.
 */
package com.fenvatix.sdk.model.peg.twist

data class TwistRegister(
    val success: Boolean
)
