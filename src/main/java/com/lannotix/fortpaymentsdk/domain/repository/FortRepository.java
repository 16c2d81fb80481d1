package com.lannotix.fortpaymentsdk.domain.repository;

import com.lannotix.fortpaymentsdk.domain.model.SdkRequest;
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse;
import com.lannotix.fortpaymentsdk.exceptions.FortException;

import nb.h_2;

/**
 * Card operations, each returning an h_2 stream built from an SdkRequest or from tokens.
 */
public interface FortRepository {
    h_2<SdkResponse> processData(SdkRequest sdkRequest);

    h_2<SdkResponse> validateData(SdkRequest sdkRequest);

    /**
     * Only logData declares FortException, so callers must handle it here.
     */
    h_2<SdkResponse> logData(SdkRequest sdkRequest) throws FortException;

    h_2<SdkResponse> complete3ds(String sdkToken, String responseToken);

    /**
     * Yields a plain String rather than an SdkResponse.
     */
    h_2<String> validateCardNumber(SdkRequest sdkRequest);

}
