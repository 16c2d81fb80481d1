/*
 * Landing-type message with no arguments; Gson writes SHOW under its COMMAND key.
 */
package com.fenvatix.sdk.provider.chromecast.message.outgoing;

import com.google.gson.annotations.SerializedName;
import com.fenvatix.sdk.provider.chromecast.message.ChromecastMessage;

public class ShowLandingMessage extends ChromecastMessage {
    @SerializedName("COMMAND")
    private String command = "SHOW";

    public ShowLandingMessage() {
        super(TYPE.LANDING);
    }
}
