/*
 * Ping-type response base that records which of three phases, STARTED, RESPONSE or STOPPED, a
 * message reports, read from or written to the MESSAGE key.
 */
package com.fenvatix.sdk.provider.chromecast.message.ping;

import com.google.gson.annotations.SerializedName;
import com.fenvatix.sdk.provider.chromecast.message.ChromecastMessage;
import com.fenvatix.sdk.provider.chromecast.message.incoming.ResponseMessage;

public class PingResponse extends ResponseMessage {
    public enum MESSAGE {
        STARTED,
        RESPONSE,
        STOPPED
    }

    /**
     * This constructor leaves message null until Gson fills it from parsed JSON.
     */
    public PingResponse() {
        super(ChromecastMessage.TYPE.PING);
    }

    public PingResponse(MESSAGE message) {
        super(ChromecastMessage.TYPE.PING);

        this.message = message;
    }

    @SerializedName("MESSAGE")
    private MESSAGE message;

    /**
     * Equals the serialized name of the message field.
     */
    public static final String TYPE_PARAMETER = "MESSAGE";
}
