/*
 * Holds a pin string, a call id, an error code and a status code with plain accessors. The two int
 * codes read 0 until set, since Java defaults int fields to zero.
 */
package com.fenvatix.sdk.model.peg;

public class Pin {

    private String pin;
    private int errorCode;

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    private String callId;
    private int statusCode;

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
