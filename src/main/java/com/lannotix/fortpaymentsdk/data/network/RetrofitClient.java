/*
 * Builds a Retrofit-backed FortEndpoint for a given base URL on an OkHttp client with 30-second
 * write, read and connect timeouts. The scalars converter is registered before Gson, and Retrofit
 * tries converters in order. So String and primitive bodies are sent and read as plain text, and
 * other types fall through to Gson JSON mapping. The RxJava2 call adapter lets endpoint methods
 * return Rx types such as Observable.
 */
package com.lannotix.fortpaymentsdk.data.network;

import com.lannotix.fortpaymentsdk.data.repository.datasource.FortEndpoint;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.converter.gson.GsonConverterFactory;

import retrofit2.converter.scalars.ScalarsConverterFactory;

public final class RetrofitClient {
    public static final RetrofitClient INSTANCE = new RetrofitClient();

    /**
     * Despite the name, this one value sets all three timeouts, not only the connect timeout.
     */
    private static final long CONNECT_TIMEOUT_SECONDS = 30L;

    private RetrofitClient() {
    }

    private static FortEndpoint instance;

    public final FortEndpoint getInstance(String baseUrl) {
        // Kotlin Intrinsics throws at once on a null base URL, before any client is built.
        Intrinsics.checkNotNullParameter(baseUrl, "baseUrl");
        OkHttpClient client = new OkHttpClient.Builder()
                .writeTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        // A new endpoint is built on every call, so a changed base URL takes effect
        FortEndpoint fortEndpoint = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(FortEndpoint.class);
        instance = fortEndpoint;
        Intrinsics.checkNotNull(fortEndpoint);
        return fortEndpoint;
    }
}
