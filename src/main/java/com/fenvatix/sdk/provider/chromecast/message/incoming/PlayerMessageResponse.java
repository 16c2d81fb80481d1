/*
 * Abstract player message whose MESSAGE value chooses the concrete subclass during the converter's
 * player second pass.
 */
package com.fenvatix.sdk.provider.chromecast.message.incoming;

import com.google.gson.annotations.SerializedName;

public abstract class PlayerMessageResponse extends CastPlayerResponse {
    public enum MESSAGE {LANGUAGES, SHOWINGOVERLAY, HIDDENOVERLAY, CURRENTMEDIA}

    /**
     * Discriminator key for that pass. The converter also checks it with has() to take the
     * player-message branch.
     */
    public static final String TYPE_PARAMETER = "MESSAGE";
    @SerializedName(TYPE_PARAMETER)
    private MESSAGE message;

    public PlayerMessageResponse(MESSAGE message) {
        this.message = message;
    }
}
