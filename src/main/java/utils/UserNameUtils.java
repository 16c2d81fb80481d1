package utils;

import app.phone.PhoneNumberSplitter;

/**
 * A user name that is a phone number, split into its country code and local number
 * (PhoneNumberSplitter's split, under the name the payment flow calls).
 */
public final class UserNameUtils {
    public static final UserNameUtils INSTANCE = new UserNameUtils();

    private UserNameUtils() {
    }

    public final String[] split(String userName) {
        return PhoneNumberSplitter.splitNumber(userName);
    }
}
