/*
 * Implements FortRepository by forwarding each call to the FortDataSource given to the
 * constructor. Only complete3ds reshapes its result. The data source emits a raw Gson JsonObject,
 * which is read into a HashMap and handed to MapUtils to build an SdkResponse. The other four
 * methods return the data source's Observable unchanged, and processData and validateData go to
 * the source's pay and validate methods.
 */
package com.lannotix.fortpaymentsdk.data.repository;

import kotlin.jvm.functions.Function1;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.lannotix.fortpaymentsdk.data.repository.datasource.FortDataSource;
import com.lannotix.fortpaymentsdk.domain.model.SdkRequest;
import com.lannotix.fortpaymentsdk.domain.model.SdkResponse;
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository;
import com.lannotix.fortpaymentsdk.exceptions.FortException;
import com.lannotix.fortpaymentsdk.utils.InjectionUtils;
import com.lannotix.fortpaymentsdk.utils.MapUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.lang.reflect.Type;
import java.util.HashMap;

import io.reactivex.Observable;

public final class FortRepositoryImpl implements FortRepository {

    private final FortDataSource dataSource;

    /**
     * to change the response type from JsonObject into SDK provided Object
     */
    private final SdkResponse convertJsonObjectToSdkResponse(JsonObject it) {
        // The anonymous TypeToken subclass keeps the HashMap<String, Object> type arguments at
        // runtime, which erasure would otherwise drop, so Gson builds a map keyed by JSON field
        // name.
        Type hashMapType = new TypeToken<HashMap<String, Object>>() {
        }.getType();
        // Uses the shared Gson from InjectionUtils with Gson's default handling of Object values,
        // so JSON numbers arrive in the map as Double and nested objects as maps.
        return MapUtils.collectResponseFromHashMap((HashMap) InjectionUtils.INSTANCE.provideGson$fortpayment_release()
                .fromJson(it, hashMapType));
    }

    public FortRepositoryImpl(FortDataSource dataSource) {
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.dataSource = dataSource;
    }

    /**
     * Adapts a Kotlin Function1 to the Rx map operator. The cast throws if the function returns
     * anything other than an SdkResponse.
     */
    private static final SdkResponse mapResponse(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        return (SdkResponse) tmp0.invoke(p0);
    }

    @Override
    public Observable<SdkResponse> complete3ds(String sdkToken, String responseToken) {
        Intrinsics.checkNotNullParameter(sdkToken, "sdkToken");
        Intrinsics.checkNotNullParameter(responseToken, "responseToken");

        /**
         * the response that was coming from api server was in JsonObject type
         * the mapper will change the response type to be SdkResponse
         */
        class ResponseMapper extends Lambda<SdkResponse> implements Function1<JsonObject, SdkResponse> {
            ResponseMapper() {
                // Arity 1 tells the Kotlin Lambda base class that this function takes one
                // argument.
                super(1);
            }

            @Override
            public final SdkResponse invoke(JsonObject it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return convertJsonObjectToSdkResponse(it);
            }
        }

        final Function1 mapper = new ResponseMapper();
        // The mapping runs once for each emitted JsonObject after subscription. An error from the
        // data source skips the mapper and reaches the subscriber unchanged.
        Observable mapped = dataSource.complete3ds(sdkToken, responseToken).map(obj -> mapResponse(mapper, obj));
        Intrinsics.checkNotNullExpressionValue(mapped, "override fun complete3ds…ponse(it)\n        }\n    }");
        return mapped;
    }

    @Override
    public Observable<SdkResponse> logData(SdkRequest body) throws FortException {
        Intrinsics.checkNotNullParameter(body, "body");
        // Forwarded as is, with no JsonObject conversion, so the data source must already emit
        // SdkResponse values.
        return dataSource.logData(body);
    }

    @Override
    public Observable<SdkResponse> processData(SdkRequest body) {
        Intrinsics.checkNotNullParameter(body, "body");
        return dataSource.pay(body);
    }

    @Override
    public Observable<String> validateCardNumber(SdkRequest body) {
        Intrinsics.checkNotNullParameter(body, "body");
        return dataSource.validateCardNumber(body);
    }

    @Override
    public Observable<SdkResponse> validateData(SdkRequest body) {
        Intrinsics.checkNotNullParameter(body, "body");
        return dataSource.validate(body);
    }
}
