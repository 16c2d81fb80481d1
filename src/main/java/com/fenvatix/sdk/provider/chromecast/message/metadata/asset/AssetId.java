/*
 * Read-only base pairing a title id with a TYPE kind, which each subclass fixes in its
 * constructor.
 */
package com.fenvatix.sdk.provider.chromecast.message.metadata.asset;

public abstract class AssetId {
    private String titleId;
    private TYPE type;

    public AssetId(String titleId, TYPE type) {
        this.titleId = titleId;
        this.type = type;
    }

    public enum TYPE {
        movies,
        series,
        live,
    }

    /**
     * Same text as the name of the type field.
     */
    public static final String TYPE_PARAMETER = "type";

    public String getTitleId() {
        return titleId;
    }

    public TYPE getType() {
        return type;
    }
}
