/*
 * Media description shared by outgoing SetMetadataCommand and incoming CurrentMetadataResponse.
 * Each field maps to a snake_case JSON key.
 */
package com.fenvatix.sdk.provider.chromecast.message.metadata;

import com.google.gson.annotations.SerializedName;
import com.fenvatix.sdk.provider.chromecast.message.metadata.asset.AssetId;

public class MetadataPayload {
    /**
     * Goes through the converter's AssetId adapter, which writes and reads a "type" key of movies,
     * series or live to pick the subclass.
     */
    @SerializedName("asset_id")
    public AssetId assetId;
    @SerializedName("media_genre")
    public String mediaGenre;
    @SerializedName("language_code")
    public String languageCode;
    @SerializedName("media_type")
    public String mediaType;
    @SerializedName("media_country")
    public String mediaCountry;
    @SerializedName("media_title")
    public String mediaTitle;
    /**
     * Primitive ints default to 0 when absent, so 0 cannot be told apart from a missing value.
     */
    @SerializedName("media_length")
    public int mediaLength;
    @SerializedName("media_thumbnail")
    public String mediaThumbnail;
    @SerializedName("media_date")
    public int mediaDate;
    @SerializedName("media_description")
    public String mediaDescription;
}
