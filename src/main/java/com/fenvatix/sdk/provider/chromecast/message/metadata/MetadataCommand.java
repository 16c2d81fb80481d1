/*
 * Package-private base for outgoing metadata commands. It fixes TYPE to METADATA and adds a
 * COMMAND key, so each command states both its family and its action.
 */
package com.fenvatix.sdk.provider.chromecast.message.metadata;

import com.google.gson.annotations.SerializedName;
import com.fenvatix.sdk.provider.chromecast.message.ChromecastMessage;

abstract class MetadataCommand extends ChromecastMessage {

    public enum COMMAND {SET, SHOW}

    @SerializedName("COMMAND")
    private COMMAND command;

    public MetadataCommand(COMMAND command) {
        super(ChromecastMessage.TYPE.METADATA);
        this.command = command;
    }
}
