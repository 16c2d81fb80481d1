/*
 * Player message reporting playback state. It is parsed directly, without a discriminator, when a
 * PLAYER message has STATE but no MESSAGE.
 */
package com.fenvatix.sdk.provider.chromecast.message.incoming;

import com.google.gson.annotations.SerializedName;

public class PlayerStateResponse extends CastPlayerResponse {

    /**
     * For example, {"TYPE":"PLAYER","STATE":"SEEKING"} yields SEEKING.
     */
    @SerializedName("STATE")
    private STATE state;

    public STATE getState() {
        return state;
    }

    public enum STATE {
        PLAYING,
        PAUSED,
        LOAD_START,
        WAITING,
        SEEKING,
        SEEKED,
        ERROR,
        ENDED
    }
}
