/*
 * Declares the gateway's calls for Retrofit. Every POST sends a field map as its body, and
 * complete3ds is a GET that carries both tokens in the URL.
 */
package com.lannotix.fortpaymentsdk.data.repository.datasource;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The payment gateway's calls, relative to the environment's base URL. Each answer is the
 * gateway's fields as JSON (validateCardNumber's is plain text).
 */
public interface FortEndpoint {

    /**
     * The paths have no leading slash, so Retrofit resolves them under the base URL's own path,
     * which must end in a slash.
     */
    @POST("sdk/pay")
    Observable<HashMap<String, Object>> pay(@Body Map<String, Object> body);

    @POST("sdk/validate")
    Observable<HashMap<String, Object>> validate(@Body Map<String, Object> body);

    @POST("sdk/log")
    Observable<HashMap<String, Object>> logData(@Body Map<String, Object> body);

    @POST("sdk/card")
    Observable<String> validateCardNumber(@Body Map<String, Object> body);

    /**
     * A null sdkToken makes Retrofit throw, while a null responseToken just leaves out the query
     * parameter.
     */
    @GET("sdk/3ds/{sdkToken}")
    Observable<JsonObject> complete3ds(@Path("sdkToken") String sdkToken, @Query("response_token") String responseToken);

    @POST("sdk/stc/otp")
    Observable<HashMap<String, Object>> generateOtp(@Body Map<String, Object> body);

    @POST("sdk/stc/accounts")
    Observable<HashMap<String, Object>> getCustomerAccount(@Body Map<String, Object> body);

    @POST("sdk/stc/purchase")
    Observable<HashMap<String, Object>> stcPurchase(@Body Map<String, Object> body);
}
