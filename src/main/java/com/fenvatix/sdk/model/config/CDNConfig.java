/*
 * Wraps a CDN config file and turns its two base URLs into non-null strings.
 */
package com.fenvatix.sdk.model.config;

import com.fenvatix.sdk.model.config.file.CDNConfigFile;

import kotlin.jvm.internal.Intrinsics;

public final class CDNConfig {

    private final CDNConfigFile cdnConfig;

    public CDNConfig(CDNConfigFile cdnConfig) {
        // Kotlin's check throws at once if the argument is null, so the field is never null.
        Intrinsics.checkNotNullParameter(cdnConfig, "cdnConfig");

        this.cdnConfig = cdnConfig;
    }

    public final String getCdnBaseUrl() {
        String baseUrl = cdnConfig.CDNBaseUrl;
        return baseUrl == null ? "" : baseUrl;
    }

    public final String getCdnImageBaseUrl() {
        String imageBaseUrl = cdnConfig.CDNImageBaseUrl;
        return imageBaseUrl == null ? "" : imageBaseUrl;
    }

}
