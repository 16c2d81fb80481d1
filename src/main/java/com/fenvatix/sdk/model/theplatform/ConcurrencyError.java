/*
 * Wraps a concurrency failure and classifies it by searching its exception text for known error
 * names. getErrorType maps the text to an ErrorCategory, defaulting to UNKNOWN. getSplunkErrorCode
 * maps the same text to an ErrorCode value, defaulting to the generic concurrency code. In both,
 * the first name found in the fixed order wins. The other fields are plain values with getters,
 * and only headers, urlError and splunkErrorCode have setters.
 */
package com.fenvatix.sdk.model.theplatform;

import app.errors.ErrorCategory;
import app.errors.ErrorCode;

public class ConcurrencyError {

    /**
     * Each constant's string equals its own name, and the classifiers below search for these
     * strings as substrings of the exception text.
     */
    public enum ConcurrencyErrorType {
        GeoLocationBlocked("GeoLocationBlocked"),
        ConcurrencyLimit("ConcurrencyLimit"),
        ConcurrencyLimitViolationAuth("ConcurrencyLimitViolationAuth"),
        ConcurrencyPingTimeout("ConcurrencyPingTimeout"),
        ConcurrencyUnlock("ConcurrencyUnlock"),
        NotYetAvailable("NotYetAvailable");

        private String string;

        ConcurrencyErrorType(String s) {
            string = s;
        }

        @Override
        public String toString() {
            return string;
        }
    }

    /**
     * The text that both classifiers search; when it is null they return their defaults.
     */
    private String exception;
    private String title;
    private String description;
    private String responseCode;
    private boolean isException;
    private String headers;
    private int splunkErrorCode;
    private String urlError;

    /**
     * Checks the names in a fixed order and stops at the first match, so text containing both
     * GeoLocationBlocked and ConcurrencyLimit is classed as GEOBLOCKED.
     */
    public ErrorCategory getErrorType() {
        ErrorCategory errorCategory = ErrorCategory.UNKNOWN;
        if (exception != null) {
            if (exception.contains(ConcurrencyErrorType.GeoLocationBlocked.toString())) {
                errorCategory = ErrorCategory.GEOBLOCKED;
            } else if (exception.contains(ConcurrencyErrorType.ConcurrencyLimitViolationAuth.toString())) {
                errorCategory = ErrorCategory.CONCURRENCY_LIMIT_VIOLATION_AUTH;
            } else if (exception.contains(ConcurrencyErrorType.ConcurrencyLimit.toString())) {
                errorCategory = ErrorCategory.CONCURRENCY_LIMIT_REACHED;
            } else if (exception.contains(ConcurrencyErrorType.ConcurrencyPingTimeout.toString())) {
                errorCategory = ErrorCategory.CONCURRENCY_PING_TIMEOUT;
            } else if (exception.contains(ConcurrencyErrorType.ConcurrencyUnlock.toString())) {
                errorCategory = ErrorCategory.CONCURRENCY_UNLOCK;
            } else if (exception.contains(ConcurrencyErrorType.NotYetAvailable.toString())) {
                errorCategory = ErrorCategory.CONCURRENCY_NOT_YET_AVAILABLE;
            }
        }
        return errorCategory;
    }

    /**
     * Recomputes the field from the exception text on every call, so a value stored with
     * setSplunkErrorCode is overwritten when the code is read.
     */
    public int getSplunkErrorCode() {
        splunkErrorCode = ErrorCode.ERROR_CONCURRENCY_GENERIC.getValue();
        if (exception != null) {
            if (exception.contains(ConcurrencyErrorType.GeoLocationBlocked.toString())) {
                splunkErrorCode = ErrorCode.ERROR_CONCURRENCY_GEOLOCATION_BLOCKED.getValue();
            } else if (exception.contains(ConcurrencyErrorType.ConcurrencyLimitViolationAuth.toString())) {
                splunkErrorCode = ErrorCode.ERROR_CONCURRENCY_LIMIT_VIOLATION_AUTH.getValue();
            } else if (exception.contains(ConcurrencyErrorType.ConcurrencyLimit.toString())) {
                splunkErrorCode = ErrorCode.ERROR_CONCURRENCY_LIMIT.getValue();
            } else if (exception.contains(ConcurrencyErrorType.ConcurrencyPingTimeout.toString())) {
                splunkErrorCode = ErrorCode.ERROR_CONCURRENCY_PINGTIMEOUT.getValue();
            } else if (exception.contains(ConcurrencyErrorType.ConcurrencyUnlock.toString())) {
                splunkErrorCode = ErrorCode.ERROR_CONCURRENCY_UNLOCK.getValue();
            } else if (exception.contains(ConcurrencyErrorType.NotYetAvailable.toString())) {
                splunkErrorCode = ErrorCode.ERROR_CONCURRENCY_NOT_YET_AVAILABLE.getValue();
            }
        }
        return splunkErrorCode;
    }

    public String getDescription() {
        return description;
    }

    public String getException() {
        return exception;
    }

    public String getHeaders() {
        return headers;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlError() {
        return urlError;
    }

    public boolean isException() {
        return isException;
    }

    public void setHeaders(String headers) {
        this.headers = headers;
    }

    /**
     * The stored value is replaced by the next getSplunkErrorCode call.
     */
    public void setSplunkErrorCode(int splunkErrorCode) {
        this.splunkErrorCode = splunkErrorCode;
    }

    public void setUrlError(String urlError) {
        this.urlError = urlError;
    }


}
