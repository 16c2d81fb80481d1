package com.lannotix.fortpaymentsdk.domain.repository;

import com.lannotix.fortpaymentsdk.domain.model.SdkRequest;
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse;

import io.reactivex.Observable;

/**
 * STC operations, each turning an SdkRequest into an Observable of SdkResponse.
 */
public interface StcRepository {
    Observable<SdkResponse> stcPurchase(SdkRequest sdkRequest);

    Observable<SdkResponse> getCustomerAccount(SdkRequest sdkRequest);

    Observable<SdkResponse> generateOtp(SdkRequest sdkRequest);

}
