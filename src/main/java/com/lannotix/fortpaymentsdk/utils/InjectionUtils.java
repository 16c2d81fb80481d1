/*
 * A single instance that builds the SDK's repositories over a FortDataSource for a given gateway
 * URL and hands out one shared Gson.
 */
package com.lannotix.fortpaymentsdk.utils;

import com.google.gson.Gson;
import com.lannotix.fortpaymentsdk.data.network.RetrofitClient;
import com.lannotix.fortpaymentsdk.data.repository.FortRepositoryImpl;
import com.lannotix.fortpaymentsdk.data.repository.StcRepositoryImpl;
import com.lannotix.fortpaymentsdk.data.repository.datasource.FortDataSource;
import com.lannotix.fortpaymentsdk.domain.repository.FortRepository;
import com.lannotix.fortpaymentsdk.domain.repository.StcRepository;

/**
 * Builds the SDK's parts. The environment is the payment gateway's base URL.
 */
public final class InjectionUtils {

    public static final InjectionUtils INSTANCE = new InjectionUtils();

    private final Gson gson = new Gson();

    private InjectionUtils() {
    }

    public Gson provideGson$fortpayment_release() {
        return gson;
    }

    public FortRepository provideFortRepository(String environment) {
        // Each call builds a new repository and data source, using the Retrofit client that
        // RetrofitClient gives for this environment.
        return new FortRepositoryImpl(new FortDataSource(RetrofitClient.INSTANCE.getInstance(environment)));
    }

    public StcRepository provideStcRepository(String environment) {
        return new StcRepositoryImpl(new FortDataSource(RetrofitClient.INSTANCE.getInstance(environment)));
    }
}
