/*
 * Ping-type START command. Its payload asks for a ping_interval of the string 1 and is written
 * under the PAYLOAD key beside COMMAND.
 */
package com.fenvatix.sdk.provider.chromecast.message.ping;

import com.google.gson.annotations.SerializedName;
import com.fenvatix.sdk.provider.chromecast.message.ChromecastMessage;

public class StartPingMessage extends ChromecastMessage {
    /**
     * Kept as a string, so Gson writes it as a JSON string, not a number.
     */
    private static final String INTERVAL = "1";

    public StartPingMessage() {
        super(TYPE.PING);

        payload = new Payload();
        payload.pingInterval = INTERVAL;
    }

    @SerializedName("COMMAND")
    private String command = "START";

    @SerializedName("PAYLOAD")
    private Payload payload;

    public static class Payload {
        @SerializedName("ping_interval")
        private String pingInterval;

        private Payload() {}
    }
}
