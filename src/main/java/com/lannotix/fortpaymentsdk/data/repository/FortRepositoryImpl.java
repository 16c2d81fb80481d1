package com.lannotix.fortpaymentsdk.data.repository;

import cd.l_2;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lannotix.fortpaymentsdk.data.repository.datasource.FortDataSource;
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest;
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse;
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository;
import com.lannotix.fortpaymentsdk.exceptions.FortException;
import com.lannotix.fortpaymentsdk.utils.InjectionUtils;
import com.lannotix.fortpaymentsdk.utils.MapUtils;

import app.collections.m_2;
import app.collections.n_2;

import java.lang.reflect.Type;
import java.util.HashMap;

import nb.h_2;

/**
 * Passes each request straight to the data source. Only complete3ds reshapes the result before
 * returning it.
 */
public final class FortRepositoryImpl implements FortRepository {

    private final FortDataSource dataSource;

    /**
     * to change the response type from JsonObject into SDK provided Object
     */
    private final SdkResponse convertJsonObjectToSdkResponse(JsonObject it) {
        // The anonymous TypeToken subclass keeps the generic HashMap<String, Object> type at
        // runtime, so Gson builds a map that MapUtils can read.
        Type hashMapType = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        return MapUtils.collectResponseFromHashMap((HashMap) InjectionUtils.INSTANCE.provideGson$fortpayment_release()
                .fromJson(it, hashMapType));
    }

    public FortRepositoryImpl(FortDataSource dataSource) {
        m_2.f(dataSource, "dataSource");
        this.dataSource = dataSource;
    }

    /**
     * Adapts the function-typed mapper for use as a lambda. The cast holds because the only mapper
     * passed in returns SdkResponse.
     */
    private static final SdkResponse mapResponse(l_2 tmp0, Object p0) {
        m_2.f(tmp0, "$tmp0");
        return (SdkResponse) tmp0.invoke(p0);
    }

    @Override
    public h_2<SdkResponse> complete3ds(String sdkToken, String responseToken) {
        m_2.f(sdkToken, "sdkToken");
        m_2.f(responseToken, "responseToken");

        /**
         * the response that was coming from api server was in JsonObject type
         * the mapper will change the response type to be SdkResponse
         */
        class ResponseMapper extends n_2<SdkResponse> implements l_2<JsonObject, SdkResponse> {
            ResponseMapper() {
                super(1);
            }

            @Override
            public final SdkResponse invoke(JsonObject it) {
                m_2.f(it, "it");
                return convertJsonObjectToSdkResponse(it);
            }
        }

        final l_2 mapper = new ResponseMapper();
        // The server returns a raw JsonObject here, so it is converted into SdkResponse when the
        // stream emits.
        h_2 mapped = dataSource.complete3ds(sdkToken, responseToken).n(obj -> mapResponse(mapper, obj));
        m_2.e(mapped, "override fun complete3ds…ponse(it)\n        }\n    }");
        return mapped;
    }

    @Override
    public h_2<SdkResponse> logData(SdkRequest body) throws FortException {
        m_2.f(body, "body");
        return dataSource.logData(body);
    }

    @Override
    public h_2<SdkResponse> processData(SdkRequest body) {
        m_2.f(body, "body");
        return dataSource.pay(body);
    }

    /**
     * The data source's String result is emitted as-is, with no conversion to SdkResponse.
     */
    @Override
    public h_2<String> validateCardNumber(SdkRequest body) {
        m_2.f(body, "body");
        return dataSource.validateCardNumber(body);
    }

    @Override
    public h_2<SdkResponse> validateData(SdkRequest body) {
        m_2.f(body, "body");
        return dataSource.validate(body);
    }
}
