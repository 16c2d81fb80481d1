/*
 * Common base of the player messages. It fixes the message type to PLAYER and stores one COMMAND
 * constant, which Gson writes by its name under the COMMAND key.
 */
package com.fenvatix.sdk.provider.chromecast.message.outgoing.player;

import com.google.gson.annotations.SerializedName;
import com.fenvatix.sdk.provider.chromecast.message.ChromecastMessage;

public abstract class ChromecastPlayerCommand extends ChromecastMessage {
    @SerializedName("COMMAND")
    private COMMAND command;

    public ChromecastPlayerCommand(COMMAND command) {
        super(TYPE.PLAYER);
        this.command = command;
    }

    public enum COMMAND {
        LOADMEDIA,
        PLAY,
        HIDEOVERLAY,
        SHOWOVERLAY,
        PAUSE,
        UNLOAD,
        SEEKTO
    }
}
