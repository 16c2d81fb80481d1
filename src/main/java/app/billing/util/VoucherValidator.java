/*
 * Checks voucher codes by minimum length and leading unit letter, and exposes the length limit and
 * unit letters as constants and getters.
 */
package app.billing.util;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class VoucherValidator {
    public static final VoucherValidator INSTANCE = new VoucherValidator();
    public static final int MIN_VOUCHER_LENGTH = 8;
    public static final int MAX_VOUCHER_LENGTH = 50;
    public static final String DAY_UNIT = "D";
    public static final String WEEK_UNIT = "W";
    public static final String MONTH_UNIT = "M";
    public static final String YEAR_UNIT = "Y";

    /**
     * Validate voucher format.
     *
     * 1. Has at least the minimum length
     * 2. Matches one of the units: D (days), W (weeks), M (months), Y (years)
     */
    public final boolean isValidVoucher(String voucher) {
        Intrinsics.checkNotNullParameter(voucher, "voucher");

        // The unit test looks only at the first character and is case-sensitive, and that letter
        // counts toward the eight characters: "M1234567" passes, while "m1234567" and the
        // seven-character "D123456" fail.
        return voucher.length() >= MIN_VOUCHER_LENGTH &&
                (StringsKt.startsWith(voucher, DAY_UNIT, false) ||
                        StringsKt.startsWith(voucher, WEEK_UNIT, false) ||
                        StringsKt.startsWith(voucher, MONTH_UNIT, false) ||
                        StringsKt.startsWith(voucher, YEAR_UNIT, false));
    }

    public final int getMaxLength() {
        return MAX_VOUCHER_LENGTH;
    }

    public final String getDayUnit() {
        return DAY_UNIT;
    }

    public final String getMonthUnit() {
        return MONTH_UNIT;
    }

    public final String getWeekUnit() {
        return WEEK_UNIT;
    }
}
