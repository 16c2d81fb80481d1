package com.fenvatix.sdk.model.authentication.signup

/**
 * Class used for Signup operation
 *
 * @property username Username
 * @property password Password
 *
 * @constructor constructor of SignupRequest Model class
 */
data class SignupRequest(
    val username: String?,
    val password: String?
)
