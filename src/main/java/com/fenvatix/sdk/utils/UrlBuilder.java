package com.fenvatix.sdk.utils;

import android.net.Uri;

/**
 * A URL with query parameters added one by one; toString gives the URL with them, encoded.
 */
public class UrlBuilder {

    private final Uri.Builder builder;

    public UrlBuilder(String url) {
        builder = Uri.parse(url).buildUpon();
    }

    /**
     * A null value is left out.
     */
    public UrlBuilder add(String key, String value) {
        if (value != null) {
            builder.appendQueryParameter(key, value);
        }
        return this;
    }

    @Override
    public String toString() {
        return builder.build().toString();
    }
}
