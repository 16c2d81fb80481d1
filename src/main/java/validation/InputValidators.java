package validation;

import android.text.TextUtils;
import android.util.Patterns;

import kotlin.Pair;

/**
 * The checks behind ConnectEditText's validation types. The phone checks answer a pair of the
 * number without its leading "+" or "00" and an error reason that is empty when the number is valid.
 */
public final class InputValidators {
    public static final InputValidators INSTANCE = new InputValidators();

    public static final int MIN_PASSWORD_LENGTH = 6;

    /**
     * E.164: a number has at most 15 digits, country code included.
     */
    private static final int MAX_PHONE_DIGITS = 15;

    private static final String ERROR_FORMAT = "format";
    private static final String ERROR_COUNTRY_CODE = "country_code";
    private static final String ERROR_LENGTH = "length";

    private InputValidators() {
    }

    public boolean isMailValid(String mail) {
        return mail != null && Patterns.EMAIL_ADDRESS.matcher(mail).matches();
    }

    public boolean isPasswordValid(String password) {
        return password != null && password.length() >= MIN_PASSWORD_LENGTH;
    }

    /**
     * A user name is an e-mail address or a phone number in international form.
     */
    public boolean isUsernameValid(String username) {
        if (isMailValid(username)) {
            return true;
        }
        String number = normalize(username);
        return number != null && number.length() <= MAX_PHONE_DIGITS && number.length() > 0 && TextUtils.isDigitsOnly(number);
    }

    /**
     * The number must start with one of phoneCodes (with or without its "+") and have, after it,
     * as many digits as the phoneSizes entry at the same index.
     */
    public Pair<String, String> validatePhone(String phone, String[] phoneCodes, String[] phoneSizes) {
        String number = normalize(phone);
        if (number == null || number.isEmpty() || !TextUtils.isDigitsOnly(number)) {
            return new Pair<>(number, ERROR_FORMAT);
        }
        String error = ERROR_COUNTRY_CODE;
        for (int i = 0; i < phoneCodes.length; i++) {
            String code = phoneCodes[i].replace("+", "");
            if (number.startsWith(code)) {
                if (i < phoneSizes.length && number.length() - code.length() == Integer.parseInt(phoneSizes[i].trim())) {
                    return new Pair<>(number, "");
                }
                error = ERROR_LENGTH;
            }
        }
        return new Pair<>(number, error);
    }

    /**
     * A landline number starts with one of phoneCodes and has more digits after it, at most
     * MAX_PHONE_DIGITS in all.
     */
    public Pair<String, String> validateLandline(String phone, String[] phoneCodes) {
        String number = normalize(phone);
        if (number == null || number.isEmpty() || !TextUtils.isDigitsOnly(number)) {
            return new Pair<>(number, ERROR_FORMAT);
        }
        if (number.length() > MAX_PHONE_DIGITS) {
            return new Pair<>(number, ERROR_LENGTH);
        }
        for (String code : phoneCodes) {
            if (number.startsWith(code) && number.length() > code.length()) {
                return new Pair<>(number, "");
            }
        }
        return new Pair<>(number, ERROR_COUNTRY_CODE);
    }

    private static String normalize(String phone) {
        if (phone == null) {
            return null;
        }
        String number = phone.trim().replace(" ", "");
        if (number.startsWith("+")) {
            return number.substring(1);
        }
        return number.startsWith("00") ? number.substring(2) : number;
    }
}
