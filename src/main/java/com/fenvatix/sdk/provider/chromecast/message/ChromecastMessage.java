/*
 * Base class for every cast message, carrying a TYPE tag that each subclass fixes in its
 * constructor.
 */
package com.fenvatix.sdk.provider.chromecast.message;

import com.google.gson.annotations.SerializedName;

public abstract class ChromecastMessage {

    public enum TYPE {
        PLAYER,
        CAPTIONS,
        METADATA,
        PING,
        CONCURRENCY,
        GLOBAL,
        LANDING
    }

    /**
     * JSON key for the tag. The converter also uses it as the first-level discriminator for
     * incoming messages.
     */
    public static final String TYPE_PARAMETER = "TYPE";
    @SerializedName(TYPE_PARAMETER)
    public TYPE type;

    public ChromecastMessage(TYPE type) {
        this.type = type;
    }
}
