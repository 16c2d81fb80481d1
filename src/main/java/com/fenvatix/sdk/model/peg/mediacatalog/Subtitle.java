package com.fenvatix.sdk.model.peg.mediacatalog;

/**
 * A subtitle track that the player loads beside the stream: its language and where its file is.
 */
public class Subtitle {

    private final String language;
    private final String url;

    public Subtitle(String language, String url) {
        this.language = language;
        this.url = url;
    }

    public String getLanguage() {
        return language;
    }

    public String getUrl() {
        return url;
    }
}
