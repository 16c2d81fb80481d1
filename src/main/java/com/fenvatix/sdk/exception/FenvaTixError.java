/*
 * Checked exception wrapping an ErrorFactory record and exposing its fields through getters that
 * fall back to defaults when the record is null. getErrorKey, toBundle and toString read the
 * record directly, so they need errorInfo to be non-null. toBundle flattens the fields into a
 * Bundle under fixed string keys, and toString formats a similar multi-line summary.
 */
package com.fenvatix.sdk.exception;

import android.os.Bundle;

import app.errors.ErrorCategory;
import app.errors.ErrorFactory;
import app.errors.ErrorSource;

public class FenvaTixError extends Exception{
    /**
     * Public and mutable; every getter reads it at call time, so reassigning it changes later
     * results.
     */
    public ErrorFactory errorInfo;

    public FenvaTixError(ErrorFactory errorInfo) {
        this.errorInfo = errorInfo;
    }

    public ErrorSource getDomain() {
        return errorInfo != null ? errorInfo.domain : ErrorSource.UNKNOWN;
    }

    public ErrorFactory getErrorInfo() {
        return errorInfo;
    }

    public int getErrorCode() {
        return errorInfo != null ? errorInfo.errorCode : -1;
    }

    public String getErrorDetail() {
        return errorInfo != null ? errorInfo.errorDetail : "Unknown error";
    }

    /**
     * The error's code as the screens read it; null when errorInfo is null.
     */
    public errors.ErrorDetails getDetails() {
        return errorInfo != null ? new errors.ErrorDetails(errorInfo.errorCode) : null;
    }

    public String getErrorMessage() {
        return errorInfo != null ? errorInfo.errorMessage : "Unknown error";
    }

    public ErrorCategory getErrorType() {
        return errorInfo != null ? errorInfo.category : ErrorCategory.UNKNOWN;
    }

    public int getHttpResponseCode() {
        return errorInfo != null ? errorInfo.httpResponseCode : -1;
    }

    public String getErrorUrl() {
        return errorInfo != null ? errorInfo.errorUrl : null;
    }

    public long getSplunkCode() {
        return errorInfo != null ? errorInfo.splunkCode : -1;
    }

    public String getErrorKey() {
        // A null domain or category yields an empty segment; for example, a null domain and code 5
        // give "starz__<category>_code_5_error".
        String domain = errorInfo.domain != null ? errorInfo.domain.name() : "";
        String errorCategory = errorInfo.category != null ? errorInfo.category.name() : "";
        String sufix = "starz_" + domain + "_" + errorCategory + "_code_" + errorInfo.errorCode + "_error";
        // Lower-cases the whole key, including the enum names.
        return sufix.toLowerCase();
    }

    public Bundle toBundle(){
        Bundle eventBundle = new Bundle();
        // The HTTP code and URL are read from the record directly, while the other entries go
        // through the null-tolerant getters.
        eventBundle.putInt("ErrorHttpResponseCode", this.errorInfo.httpResponseCode);

        eventBundle.putString("ErrorURL", this.errorInfo.errorUrl);
        eventBundle.putString("Domain", this.getDomain().toString());
        eventBundle.putString("ErrorType", this.getErrorType().toString());
        eventBundle.putInt("ErrorCode", this.getErrorCode());
        eventBundle.putLong("ErrorSplunkCode",this.getSplunkCode());

        eventBundle.putString("ErrorDetail", this.getErrorDetail());
        eventBundle.putString("ErrorMessage", this.getErrorMessage());

        return eventBundle;
    }

    @Override
    public String toString(){
        // Omits the HTTP response code and Splunk code that toBundle includes.
        String result = "ErrorURL : " + this.errorInfo.errorUrl + "\n"
                + "Domain : " + this.getDomain() + "\n"
                + "ErrorType : " + this.getErrorType() + "\n"
                + "ErrorCode : " + this.getErrorCode() + "\n"
                + "ErrorDetail : " + this.getErrorDetail() + "\n"
                + "ErrorMessage : " + this.getErrorMessage();
        return result;
    }

}
