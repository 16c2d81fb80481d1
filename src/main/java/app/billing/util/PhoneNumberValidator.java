package app.billing.util;

import android.text.TextUtils;

import validation.InputValidators;

import kotlin.jvm.internal.Intrinsics;

/**
 * Validator for phone number formats.
 */
public final class PhoneNumberValidator {

    /**
     * Validates if the given phone number is valid.
     *
     * Validation checks:
     * 1. The phone number contains only digits
     * 2. The check against the country codes and sizes returns an empty result
     *
     * @param phoneNumber The phone number to validate
     * @param phoneCodes Array of valid country codes
     * @param phoneSize Array of expected phone number sizes
     * @return true if the phone number is valid, false otherwise
     */
    public static final boolean isValidPhoneNumber(
            String phoneNumber,
            String[] phoneCodes,
            String[] phoneSize
    ) {
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(phoneCodes, "phoneCodes");
        Intrinsics.checkNotNullParameter(phoneSize, "phoneSize");
        // isDigitsOnly is true for an empty string, so an empty number is judged by the checker
        // alone; the checker runs only for all-digit input, and any non-empty result means
        // invalid.
        return TextUtils.isDigitsOnly(phoneNumber) &&
                ((CharSequence) InputValidators.INSTANCE.validatePhone(phoneNumber, phoneCodes, phoneSize).getSecond()).length() == 0;
    }
}
