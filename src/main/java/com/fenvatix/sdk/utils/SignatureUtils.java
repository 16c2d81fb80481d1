package com.fenvatix.sdk.utils;

/**
 * The start of the cache signature that images are loaded with; the app config's image cache
 * version follows it, so a new version loads every image afresh.
 */
public final class SignatureUtils {
    private SignatureUtils() {
    }

    public static String getSignaturePrefix() {
        return "image-cache-";
    }
}
