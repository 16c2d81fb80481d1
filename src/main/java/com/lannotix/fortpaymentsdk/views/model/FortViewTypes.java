/*
 * Enum naming the four card-entry fields: number, expiry, holder name and CVV.
 */
package com.lannotix.fortpaymentsdk.views.model;

public enum FortViewTypes {
    CARD_NUMBER,
    CARD_EXPIRY,
    CARD_HOLDER_NAME,
    CARD_CVV
}
