/*
 * Metadata reply carrying the current media details in PAYLOAD, selected when MESSAGE is
 * CURRENTDATA.
 */
package com.fenvatix.sdk.provider.chromecast.message.metadata;

import com.google.gson.annotations.SerializedName;

public class CurrentMetadataResponse extends MetadataResponse {
    public CurrentMetadataResponse() {
        super(MESSAGE.CURRENTDATA);
    }

    @SerializedName("PAYLOAD")
    public MetadataPayload payload = new MetadataPayload();
}
