/*
 * Card input helpers for a payment form: checking an expiry date, detecting the brand from number
 * prefixes, and reformatting Editable text in place. Brand lookups strip dashes, then walk
 * getCardPatterns in list order and map only the Visa and Mastercard entries by comparing the
 * matched pattern string itself, so those list literals and the switch cases must stay identical.
 * Formatting runs isFormatted first and leaves matching text alone; otherwise extractDigits pulls
 * up to N digits into a zero-padded array and formatWithSeparator rebuilds grouped text that
 * replaces the whole content.
 */
package app.billing.util;

import android.text.Editable;

import app.resources2.DrawableIds;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlin.NoWhenBranchMatchedException;

public final class CardUtils {
    public static final CardUtils INSTANCE = new CardUtils();

    /**
     * Only these two brands can come back from getCardType; any other number gives null.
     */
    public enum CardType {
        VISA,
        MASTERCARD
    }

    /**
     * Checks a credit card expiry date in MM/yy format.
     *
     * @param cardDate Expiry date string in MM/yy format
     * @return true if the expiry month has ended before now or cannot be parsed, false otherwise
     */
    public final boolean isExpiryDateValid(String cardDate) {
        Intrinsics.checkNotNullParameter(cardDate, "cardDate");
        boolean isValid = true;

        // With setLenient(false), a month such as 13 is rejected instead of rolling into the next
        // year; any parse failure lands in the empty catch and leaves the result true.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/yy", Locale.ENGLISH);
        simpleDateFormat.setLenient(false);

        try {
            Date expiry = simpleDateFormat.parse(cardDate);
            Intrinsics.checkNotNullExpressionValue(expiry, "simpleDateFormat.parse(cardDate)");
            Calendar endOfMonth = Calendar.getInstance();
            endOfMonth.setTime(expiry);
            // Parsing gives the first day of the stated month, so one month is added to reach the
            // end of it: "03/25" becomes 1 April 2025, and the method returns true from that
            // instant on.
            endOfMonth.add(Calendar.MONTH, 1);
            isValid = !new Date().before(endOfMonth.getTime());
        } catch (Exception ignore) {
        }

        return isValid;
    }

    /**
     * Format characters with a separator.
     * <p>
     * Example input: ['1', '2', '3', '4', '5', '6', '7', '8']
     * separator: '-'
     * groupSize: 4
     * <p>
     * Output: "1234-5678"
     */
    public final String formatWithSeparator(char[] chars, int groupSize, char separator) {
        StringBuilder formatted = new StringBuilder();

        for (int i = 0; i < chars.length; i++) {
            if (chars[i] != Character.MIN_VALUE) {
                formatted.append(chars[i]);

                // Insert separator after each group (except at end)
                if (i > 0 && i < chars.length - 1 && (i + 1) % groupSize == 0) {
                    formatted.append(separator);
                }
            }
        }

        return formatted.toString();
    }

    public final ArrayList<String> getCardPatterns() {
        ArrayList<String> cardPatterns = new ArrayList<>();

        // Patterns are applied with Regex.matches, so each must cover the whole dash-free number;
        // only the Visa and Mastercard strings below map to a result, and a match on any other
        // entry just lets the loop go on.
        cardPatterns.add("(4(?:(0(5281|5872|6455))|(1(8{3}[5-8]))|(2(0186|4324))|(32114)|4(0874|3959|391(1(01|61|71|72)|200|3(01|41|70|75)))|5(0905|536(4|5)|726(8|9))|6774(4|5)|71355(01|75)|9(1652|209(1|2)|8778))|5(1(04(6[689]|87)|8478)|2(1532|4475|3963)|4(0978|3757|4782|5825)|5(2191|2469)))[0-9]*");
        cardPatterns.add("^4[0-9]{6,}$"); //Visa
        cardPatterns.add("^2(?:2(?:2[1-9]|[3-9]\\d)|[3-6]\\d\\d|7(?:[01]\\d|20))|^5[1-5][0-9]{5,}$"); //Master Card
        cardPatterns.add("^3[47][0-9]{5,}$"); //American Express
        cardPatterns.add("^3(?:0[0-5]|[68][0-9])[0-9]{4,}$"); //Diner's Club
        cardPatterns.add("^6(?:011|5[0-9]{2})[0-9]{3,}$"); //Discover
        cardPatterns.add("^(?:2131|1800|35[0-9]{3})[0-9]{3,}$");

        return cardPatterns;
    }

    public final int getCardIconRes(String cardNumber) {
        Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
        cardNumber = stripDashes(cardNumber);

        Iterator iterator = getCardPatterns().iterator();
        while (iterator.hasNext()) {
            String p = (String) iterator.next();
            Intrinsics.checkNotNullExpressionValue(p, "p");
            if (new Regex(p).matches(cardNumber)) {

                // A matched pattern with no case falls out of the switch and the next pattern is
                // tried.
                switch (p) {
                    case "^4[0-9]{6,}$":
                        return DrawableIds.ic_visa_logo_black;

                    case "^2(?:2(?:2[1-9]|[3-9]\\d)|[3-6]\\d\\d|7(?:[01]\\d|20))|^5[1-5][0-9]{5,}$":
                        return DrawableIds.ic_mater_card_logo;

                }

            }
        }

        // 0 means no Visa or Mastercard pattern matched, including empty input.
        return 0;
    }

    public final String getCardBrandName(String cardNumber) {
        Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
        CardType cardType = getCardType(stripDashes(cardNumber));

        if (cardType != null) {
            switch (cardType) {
                case VISA:
                    return "VISA";

                case MASTERCARD:
                    return "MASTERCARD";

                default:
                    // Reached only if CardType gains a constant not handled above.
                    throw new NoWhenBranchMatchedException();
            }
        }

        // A null type, for an unknown or partial number, is reported as "MASTERCARD".
        return "MASTERCARD";
    }

    public final CardType getCardType(String cardNumber) {
        Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
        cardNumber = stripDashes(cardNumber);

        Iterator iterator = getCardPatterns().iterator();

        while (iterator.hasNext()) {
            String p = (String) iterator.next();

            Intrinsics.checkNotNullExpressionValue(p, "p");
            if (new Regex(p).matches(cardNumber)) {

                switch (p) {
                    case "^4[0-9]{6,}$":
                        return CardType.VISA;

                    case "^2(?:2(?:2[1-9]|[3-9]\\d)|[3-6]\\d\\d|7(?:[01]\\d|20))|^5[1-5][0-9]{5,}$":
                        return CardType.MASTERCARD;

                }

            }
        }

        // Null when neither the Visa nor the Mastercard pattern matches the dash-free number.
        return null;
    }

    public final char[] extractDigits(Editable s, int maxLength) {
        char[] digits = new char[maxLength];

        int j = 0;
        for (int i = 0; i < s.length() && j < maxLength; i++) {
            char c = s.charAt(i);
            if (Character.isDigit(c)) {
                digits[j] = c;
                j++;
            }
        }
        return digits;
    }

    public final boolean isFormatted(Editable s, int maxLength, int groupSize, char separator) {
        // Check total length
        boolean formatted = s.length() <= maxLength;

        // Check each character position
        for (int i = 0; i < s.length(); i++) {
            // Separator slots are indices groupSize-1, 2*groupSize-1 and so on: with groupSize 5
            // the dashes of "1234-5678-9012-3456" sit at 4, 9 and 14. Shorter text that follows
            // the pattern, such as "1234-56", and empty text also count as formatted.
            if (i > 0 && (i + 1) % groupSize == 0) {
                // Separator position
                formatted &= separator == s.charAt(i);
            } else {
                // Digit position
                formatted &= Character.isDigit(s.charAt(i));
            }
        }

        return formatted;
    }

    public final void limitCvvLength(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");

        if (s.length() > 3) {
            // Anything past the third character is cut, digit or not.
            s.delete(3, s.length());
        }
    }

    public final void formatExpiryDate(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");

        // "12/25" has length 5 with '/' at index 2; any other shape, such as "1225", is rebuilt
        // from its first four digits as "12/25".
        if (!isFormatted(s, 5, 3, '/')) {
            int length = s.length();
            char[] digits = extractDigits(s, 4);

            String formatted = digits != null ? CardUtils.INSTANCE.formatWithSeparator(digits, 2, '/') : null;
            // The replacement spans the old content from start to end, so stray characters are
            // discarded rather than kept around the new text.
            s.replace(0, length, formatted);
        }
    }

    public final void formatCardNumber(Editable s) {
        Intrinsics.checkNotNullParameter(s, "s");

        // Example: "1234567" is not formatted, its 7 digits go into a 16-slot array and come back
        // as "1234-567".
        if (!isFormatted(s, 19, 5, '-')) {
            int length = s.length();
            char[] digits = extractDigits(s, 16);

            String formatted = digits != null ? CardUtils.INSTANCE.formatWithSeparator(digits, 4, '-') : null;
            s.replace(0, length, formatted);
        }
    }

    public final String stripDashes(String cardNumber) {
        Intrinsics.checkNotNullParameter(cardNumber, "cardNumber");
        // Only '-' is removed; spaces and other characters remain, and the digit-only patterns
        // then do not match.
        return StringsKt.replace(cardNumber, "-", "", false);
    }
}
