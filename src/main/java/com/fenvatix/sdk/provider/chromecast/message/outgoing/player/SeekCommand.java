/*
 * SEEKTO player command whose constructor wraps the given position in a payload, which Gson writes
 * under PAYLOAD as seek_time.
 */
package com.fenvatix.sdk.provider.chromecast.message.outgoing.player;

import com.google.gson.annotations.SerializedName;

public class SeekCommand extends ChromecastPlayerCommand {

    @SerializedName("PAYLOAD")
    public Payload payload;

    /**
     * There is no range check; any long is sent as given.
     */
    public SeekCommand(long position) {
        super(COMMAND.SEEKTO);

        payload = new Payload();
        payload.position = position;
    }

    public static class Payload {
        @SerializedName("seek_time")
        public long position;

        private Payload() {}
    }
}
