package com.fenvatix.sdk.model.authentication.signup;

import com.fenvatix.sdk.exception.FenvaTixError;

/**
 * Callback for signup requests
 */
public interface SignupRequestCallback {

    /**
     * Success delivers the response; failure delivers a FenvaTixError instead.
     */
    void onSuccess(SignupResponse response);

    void onFailure(FenvaTixError error);

}
