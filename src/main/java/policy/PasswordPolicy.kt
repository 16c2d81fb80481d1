package policy

import validation.InputValidators

/**
 * The password rule that the forms share: the minimum length of InputValidators, which the
 * password fields check.
 */
class PasswordPolicy private constructor() {

    companion object {
        @JvmStatic
        val instance = PasswordPolicy()
    }

    fun minPasswordLength(): Int = InputValidators.MIN_PASSWORD_LENGTH
}
