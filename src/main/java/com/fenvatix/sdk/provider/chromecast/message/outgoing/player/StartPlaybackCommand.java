/*
 * PLAY command whose payload carries the chosen audio and caption languages, written under PAYLOAD
 * as audio_language and caption_language.
 */
package com.fenvatix.sdk.provider.chromecast.message.outgoing.player;

import com.google.gson.annotations.SerializedName;

public class StartPlaybackCommand extends ChromecastPlayerCommand {
    @SerializedName("PAYLOAD")
    private Payload payload;

    /**
     * Both arguments are stored as given, so a null argument leaves its language field null.
     */
    public StartPlaybackCommand(String audio, String caption) {
        super(COMMAND.PLAY);
        payload = new Payload();
        payload.audioLanguage = audio;
        payload.captionLanguage = caption;
    }

    public static class Payload {
        @SerializedName("audio_language")
        public String audioLanguage;
        @SerializedName("caption_language")
        public String captionLanguage;

        private Payload() {}
    }
}
