/*
 * Wraps the gateway endpoint so that repositories pass SdkRequest objects and get typed answers
 * back. Each call sends the request's field map as the body. pay, validate, logData, generateOtp,
 * getCustomerAccount and stcPurchase turn the gateway's field map into an SdkResponse through
 * MapUtils.collectResponseFromHashMap. validateCardNumber and complete3ds hand back the raw
 * answer.
 */
package com.lannotix.fortpaymentsdk.data.repository.datasource;

import com.google.gson.JsonObject;
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest;
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse;
import com.lannotix.fortpaymentsdk.utils.MapUtils;

import io.reactivex.Observable;

/**
 * Sends each request's fields to the gateway and reads its answer into an SdkResponse.
 */
public final class FortDataSource {

    /**
     * Built by InjectionUtils for one gateway base URL.
     */
    private final FortEndpoint endpoint;

    public FortDataSource(FortEndpoint endpoint) {
        this.endpoint = endpoint;
    }

    public Observable<SdkResponse> pay(SdkRequest body) {
        // The mapping runs on each answer the Observable emits. A failed call reaches the
        // subscriber as an error, not as an SdkResponse.
        return endpoint.pay(body.getRequestMap()).map(MapUtils::collectResponseFromHashMap);
    }

    public Observable<SdkResponse> validate(SdkRequest body) {
        return endpoint.validate(body.getRequestMap()).map(MapUtils::collectResponseFromHashMap);
    }

    public Observable<SdkResponse> logData(SdkRequest body) {
        return endpoint.logData(body.getRequestMap()).map(MapUtils::collectResponseFromHashMap);
    }

    public Observable<String> validateCardNumber(SdkRequest body) {
        return endpoint.validateCardNumber(body.getRequestMap());
    }

    /**
     * Takes no request map; both tokens go into the URL.
     */
    public Observable<JsonObject> complete3ds(String sdkToken, String responseToken) {
        return endpoint.complete3ds(sdkToken, responseToken);
    }

    public Observable<SdkResponse> generateOtp(SdkRequest body) {
        return endpoint.generateOtp(body.getRequestMap()).map(MapUtils::collectResponseFromHashMap);
    }

    public Observable<SdkResponse> getCustomerAccount(SdkRequest body) {
        return endpoint.getCustomerAccount(body.getRequestMap()).map(MapUtils::collectResponseFromHashMap);
    }

    public Observable<SdkResponse> stcPurchase(SdkRequest body) {
        return endpoint.stcPurchase(body.getRequestMap()).map(MapUtils::collectResponseFromHashMap);
    }
}
