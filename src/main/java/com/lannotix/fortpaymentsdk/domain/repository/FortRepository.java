package com.lannotix.fortpaymentsdk.domain.repository;

import com.lannotix.fortpaymentsdk.domain.model.SdkRequest;
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse;
import com.lannotix.fortpaymentsdk.exceptions.FortException;

import io.reactivex.Observable;

/**
 * Card operations, each returning an Observable stream built from an SdkRequest or from tokens.
 */
public interface FortRepository {
    Observable<SdkResponse> processData(SdkRequest sdkRequest);

    Observable<SdkResponse> validateData(SdkRequest sdkRequest);

    /**
     * Only logData declares FortException, so callers must handle it here.
     */
    Observable<SdkResponse> logData(SdkRequest sdkRequest) throws FortException;

    Observable<SdkResponse> complete3ds(String sdkToken, String responseToken);

    /**
     * Yields a plain String rather than an SdkResponse.
     */
    Observable<String> validateCardNumber(SdkRequest sdkRequest);

}
