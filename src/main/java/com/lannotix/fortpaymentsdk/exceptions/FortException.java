package com.lannotix.fortpaymentsdk.exceptions;

/**
 * An error of the payment SDK.
 */
public class FortException extends Exception {

    public FortException(String message) {
        super(message);
    }
}
