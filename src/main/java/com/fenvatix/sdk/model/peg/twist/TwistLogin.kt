/*
 * Carries a login result: a success flag and message, plus the user's profile type, id, token and
 * username.
 */
package com.fenvatix.sdk.model.peg.twist

data class TwistLogin(
    val loginSuccess: Boolean,
    val message: String,
    val profileType: String,
    val userId: String,
    val token: String,
    val username: String
)
