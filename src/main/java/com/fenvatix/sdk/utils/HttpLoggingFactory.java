/*
 * Builds a new OkHttp HttpLoggingInterceptor on each call, with its level already set, ready to
 * add to a client's interceptors.
 */
package com.fenvatix.sdk.utils;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLoggingFactory {

    public static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // At NONE the interceptor logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

}
