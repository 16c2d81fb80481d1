/*
 * Ping response of the RESPONSE phase that exposes the player_time value found inside its PAYLOAD.
 */
package com.fenvatix.sdk.provider.chromecast.message.ping;

import com.google.gson.annotations.SerializedName;

public class PingUpdateResponse extends PingResponse {
    public PingUpdateResponse() {
        super(MESSAGE.RESPONSE);
    }

    @SerializedName("PAYLOAD")
    private Payload payload;

    public static class Payload {
        @SerializedName("player_time")
        private long playerTime;

        private Payload() {}
    }

    /**
     * Only deserialization fills payload; if it is absent, this call throws NullPointerException.
     */
    public long getPlayerTime() {
        return payload.playerTime;
    }
}
