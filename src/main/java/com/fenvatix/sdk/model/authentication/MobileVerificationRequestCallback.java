/*
 * Callback for a mobile verification request: success delivers the response, failure a
 * FenvaTixError.
 */
package com.fenvatix.sdk.model.authentication;

import com.fenvatix.sdk.exception.FenvaTixError;

public interface MobileVerificationRequestCallback {
    void onSuccess(MobileVerificationResponse response);
    void onFailure(FenvaTixError error);
}
