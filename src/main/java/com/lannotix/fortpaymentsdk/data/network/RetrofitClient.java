package com.lannotix.fortpaymentsdk.data.network;

import com.lannotix.fortpaymentsdk.data.repository.datasource.FortEndpoint;

import app.collections.m_2;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import re.t_2;

import se.g_2;

import te.a_2;

import ue.k_2;

public final class RetrofitClient {
    public static final RetrofitClient INSTANCE = new RetrofitClient();

    private static final long CONNECT_TIMEOUT_SECONDS = 30 * 1000L;

    private RetrofitClient() {
    }

    private static FortEndpoint instance;

    /**
     * Every call builds a new client and endpoint for the given base URL, so callers should keep
     * the returned endpoint instead of calling this per request.
     */
    public final FortEndpoint getInstance(String baseUrl) {
        m_2.f(baseUrl, "baseUrl");
        // Each call gets its own OkHttpClient, so endpoints from separate calls share no
        // connection pool.
        OkHttpClient client = new OkHttpClient.Builder()
                .writeTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();
        // A new endpoint is built on every call, so a changed base URL takes effect
        FortEndpoint fortEndpoint = new t_2.b()
                .c(baseUrl)
                .g(client)
                .b(k_2.f())
                .a(g_2.d())
                .b(a_2.f())
                .e().b(FortEndpoint.class);
        // The static field holds only the endpoint from the latest call.
        instance = fortEndpoint;
        m_2.c(fortEndpoint);
        return fortEndpoint;
    }
}
