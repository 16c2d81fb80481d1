/*
 * Holds one fetch's options and its retry counter, shared by CachingFetcher and every
 * FetchCallback for that fetch, so retries made through cloned calls add up against the same
 * limit.
 */
package data.fetch;

import java.lang.reflect.Type;

public class CallState<R> {

    public final CachingFetcher.ResponseListener<R> listener;
    public final retrofit2.Call<R> call;
    public Type responseType;
    /**
     * readFromCache turns on the file cache and writeToCache the memory cache, for both reads and
     * writes.
     */
    public boolean readFromCache;
    public boolean writeToCache;
    public boolean allowNetwork;
    /**
     * Raised by FetchCallback before each retry; retries stop once it equals maxRetries.
     */
    public int retryCount = 0;
    public int maxRetries;

    /**
     * Leaves maxRetries at 0, so no retries are made.
     */
    public CallState(retrofit2.Call<R> call,
              Type responseType,
              boolean allowNetwork,
              boolean writeToCache,
              boolean readFromCache,
              CachingFetcher.ResponseListener<R> listener) {
        this.listener = listener;
        this.responseType = responseType;
        this.readFromCache = readFromCache;
        this.writeToCache = writeToCache;
        this.allowNetwork = allowNetwork;
        this.call = call;
    }

    public CallState(retrofit2.Call<R> call,
              Type responseType,
              boolean allowNetwork,
              boolean writeToCache,
              boolean readFromCache,
              int maxRetries,
              CachingFetcher.ResponseListener<R> listener) {
        this(call, responseType, allowNetwork, writeToCache, readFromCache, listener);
        this.maxRetries = maxRetries;
    }
}
