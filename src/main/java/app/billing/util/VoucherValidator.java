package app.billing.util;

import app.collections.m_2;

import kd.n_2;

public final class VoucherValidator {
    public static final VoucherValidator INSTANCE = new VoucherValidator();
    public static final int MIN_VOUCHER_LENGTH = 8;
    /**
     * isValidVoucher never checks this upper bound; callers read it through getMaxLength.
     */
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
        m_2.f(voucher, "voucher");

        // Length is tested first, so shorter input never reaches the unit checks; the units are
        // tried in the order D, W, M, Y and any one passing is enough.
        return voucher.length() >= MIN_VOUCHER_LENGTH &&
                (n_2.G(voucher, DAY_UNIT, false, 2, null) ||
                        n_2.G(voucher, WEEK_UNIT, false, 2, null) ||
                        n_2.G(voucher, MONTH_UNIT, false, 2, null) ||
                        n_2.G(voucher, YEAR_UNIT, false, 2, null));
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
