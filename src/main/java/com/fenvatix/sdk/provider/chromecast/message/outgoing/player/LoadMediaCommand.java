/*
 * Builds the LOADMEDIA player command, whose PAYLOAD holds concurrency and license sections, a
 * start time and a guid. The constructor is private, so instances come only from Builder. Builder
 * creates one command up front and fills its payload through chained calls, and build then hands
 * that command out. Fields that are never set keep Java defaults: null objects and strings, a zero
 * start time and false autoplay.
 */
package com.fenvatix.sdk.provider.chromecast.message.outgoing.player;

import com.google.gson.annotations.SerializedName;

public class LoadMediaCommand extends ChromecastPlayerCommand {
    @SerializedName("PAYLOAD")
    private Payload payload;

    /**
     * Creates the payload eagerly so every Builder setter can write into it without a null check.
     */
    private LoadMediaCommand() {
        super(COMMAND.LOADMEDIA);

        payload = new Payload();
    }

    public static class Payload {
        @SerializedName("concurrency")
        private Concurrency concurrency;
        @SerializedName("media_license")
        private MediaLicense mediaLicense;
        /**
         * No Builder method assigns this field, so built commands carry false.
         */
        @SerializedName("media_autoplay")
        private boolean mediaAutoPlay;
        @SerializedName("media_start_time")
        private long mediaStartTime;
        @SerializedName("mpx_guid")
        private String mpxGuid;

        private Payload() {}
    }

    public static class Concurrency {
        @SerializedName("authentication_token")
        public String authenticationToken;
        @SerializedName("public_url")
        public String publicUrl;

        private Concurrency(String authenticationToken, String publicUrl) {
            this.authenticationToken = authenticationToken;
            this.publicUrl = publicUrl;
        }
    }

    public static class MediaLicense {
        @SerializedName("license_token")
        public String licenseToken;

        public MediaLicense(String licenseToken) {
            this.licenseToken = licenseToken;
        }
    }

    public static class Builder {
        public LoadMediaCommand message;

        public Builder() {
            message = new LoadMediaCommand();
        }

        public Builder withConcurrency(String authenticationToken, String publicUrl) {
            message.payload.concurrency = new Concurrency(authenticationToken, publicUrl);

            return this;
        }

        public Builder withLicenseToken(String licenseToken) {
            message.payload.mediaLicense = new MediaLicense(licenseToken);

            return this;
        }

        public Builder withMediaStartTime(long startTime) {
            message.payload.mediaStartTime = startTime;

            return this;
        }

        public Builder withMpxGuid(String mpxGuid) {
            message.payload.mpxGuid = mpxGuid;

            return this;
        }

        /**
         * Returns the same instance the builder holds, not a copy, so any later with call still
         * changes it.
         */
        public LoadMediaCommand build() {
            return message;
        }
    }
}
