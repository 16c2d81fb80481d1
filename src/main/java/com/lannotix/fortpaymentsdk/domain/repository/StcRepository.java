package com.lannotix.fortpaymentsdk.domain.repository;

import com.lannotix.fortpaymentsdk.domain.model.SdkRequest;
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse;

import nb.h_2;

/**
 * STC operations, each turning an SdkRequest into an h_2 of SdkResponse.
 */
public interface StcRepository {
    h_2<SdkResponse> stcPurchase(SdkRequest sdkRequest);

    h_2<SdkResponse> getCustomerAccount(SdkRequest sdkRequest);

    h_2<SdkResponse> generateOtp(SdkRequest sdkRequest);

}
