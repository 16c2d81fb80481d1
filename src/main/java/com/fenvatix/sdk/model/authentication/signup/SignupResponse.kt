package com.fenvatix.sdk.model.authentication.signup

import com.fenvatix.sdk.model.peg.User

/**
 * Data class represents the Response from a Signup call
 *
 * @property user Signup User instance data
 * @property success boolean true or false when signup is performed
 *
 * @constructor Constructor of the SignupResponse Model class.
 * This class is used as Response when Signup operation is considered.
 */
data class SignupResponse(
    val user: User? = null,
    val success: Boolean? = false
)
