/*
 * Player message describing the current media: its token, source, audio and caption language
 * choices, caption visibility, duration and player state, all read from PAYLOAD.
 */
package com.fenvatix.sdk.provider.chromecast.message.incoming;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CurrentMediaMessage extends PlayerMessageResponse {

    @SerializedName("PAYLOAD")
    private Payload payload;

    public CurrentMediaMessage() {
        super(MESSAGE.CURRENTMEDIA);
    }

    public class Payload {
        public String token;
        public String source;
        public Language audio;
        public Language captions;
        @SerializedName("captions_showing")
        public boolean captionsShowing;
        public int duration;
        /**
         * Parsed with the same enum as PlayerStateResponse, so "PAUSED" maps to STATE.PAUSED.
         */
        @SerializedName("player_state")
        private PlayerStateResponse.STATE playerState;
    }

    public static class Language {
        public ArrayList<String> options;
        public String language;
    }

    /**
     * Use only when PAYLOAD held an audio object, since neither level is null-checked before the
     * dereference.
     */
    public ArrayList<String> getAudioList() {
        return payload.audio.options;
    }

    /**
     * Same precondition as getAudioList, applied to the captions object.
     */
    public ArrayList<String> getSubtitlesList() {
        return payload.captions.options;
    }

    public PlayerStateResponse.STATE getPlayerState() {
        return payload.playerState;
    }
}
