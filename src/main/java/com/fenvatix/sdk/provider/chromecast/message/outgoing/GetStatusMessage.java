/*
 * Global-type message that takes no arguments; Gson writes GETSTATE under its COMMAND key.
 */
package com.fenvatix.sdk.provider.chromecast.message.outgoing;

import com.google.gson.annotations.SerializedName;
import com.fenvatix.sdk.provider.chromecast.message.ChromecastMessage;

public class GetStatusMessage extends ChromecastMessage {
    @SerializedName("COMMAND")
    private String command = "GETSTATE";

    public GetStatusMessage() {
        super(TYPE.GLOBAL);
    }
}
