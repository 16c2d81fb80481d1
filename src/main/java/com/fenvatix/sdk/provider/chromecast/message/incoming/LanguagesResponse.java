/*
 * Player message listing the audio and caption languages on offer. The converter selects it when
 * MESSAGE is LANGUAGES, and the lists come from PAYLOAD.
 */
package com.fenvatix.sdk.provider.chromecast.message.incoming;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class LanguagesResponse extends PlayerMessageResponse {

    public LanguagesResponse() {
        super(MESSAGE.LANGUAGES);
    }

    @SerializedName("PAYLOAD")
    private Payload payload;

    public Payload getPayload() {
        return payload;
    }

    /**
     * Gson leaves a list null when its key is missing from PAYLOAD, so callers should expect null
     * as well as an empty list.
     */
    public static class Payload {
        @SerializedName("audio_languages")
        public ArrayList<String> audioLanguages;
        @SerializedName("caption_languages")
        public ArrayList<String> captionLanguages;

        public ArrayList<String> getAudioLanguages() {
            return audioLanguages;
        }

        public ArrayList<String> getCaptionLanguages() {
            return captionLanguages;
        }
    }
}
