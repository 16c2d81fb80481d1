/*
 * Enumerates three error kinds: CONNECTION, INTERNAL and EXTERNAL.
 */
package com.lannotix.fortpaymentsdk.domain.model;

public enum ErrorEnum {
    CONNECTION,
    INTERNAL,
    EXTERNAL
}
