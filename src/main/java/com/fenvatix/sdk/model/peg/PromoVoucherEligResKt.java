/*
 * Keeps two private status strings, "INVALID" and "VALID", and exposes each through a static
 * getter with no other logic.
 */
package com.fenvatix.sdk.model.peg;

public final class PromoVoucherEligResKt {
    private static final String STATUS_INVALID = "INVALID";
    private static final String STATUS_VALID = "VALID";

    public static final String getSTATUS_INVALID() {
        return STATUS_INVALID;
    }

    public static final String getSTATUS_VALID() {
        return STATUS_VALID;
    }
}
