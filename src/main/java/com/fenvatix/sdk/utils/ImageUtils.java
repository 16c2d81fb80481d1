package com.fenvatix.sdk.utils;

import com.lanlemex.starzconnect.ConnectApplication;

import app.config.ConfigProvider;

/**
 * Keys for Glide's image cache.
 */
public final class ImageUtils {

    private static final int CORNER_RADIUS = 8;

    private ImageUtils() {
    }

    /**
     * The image cache version of the app config, "" without one. A new version makes Glide fetch
     * images again instead of reusing cached ones.
     */
    public static String cacheKey() {
        ConfigProvider config = ConnectApplication.Companion.getApplication().getSdk().getConfigProvider();
        String version = config != null ? config.getImageCacheVersion() : null;
        return version != null ? version : "";
    }

    /**
     * The corner radius, in pixels, of subscription logos; it also keys their cache entries.
     */
    public static int getCornerRadius() {
        return CORNER_RADIUS;
    }
}
