package app.phone;

/**
 * Splits a phone number written with its country code first ("+961 71234567") into the code and
 * the local number.
 */
public final class PhoneNumberSplitter {

    private PhoneNumberSplitter() {
    }

    /**
     * The code (with its "+") and the local number; null when the number has no "+code " prefix.
     */
    public static String[] splitNumber(String phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        String[] parts = phoneNumber.trim().split("[\\s-]+", 2);
        if (parts.length < 2 || !parts[0].matches("\\+\\d{1,4}")) {
            return null;
        }
        return new String[]{parts[0], parts[1].replaceAll("[\\s-]", "")};
    }
}
