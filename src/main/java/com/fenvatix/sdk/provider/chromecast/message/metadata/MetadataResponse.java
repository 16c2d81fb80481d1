/*
 * Metadata-family reply. The converter first reaches it by TYPE METADATA, then re-parses to a
 * subclass chosen by MESSAGE.
 */
package com.fenvatix.sdk.provider.chromecast.message.metadata;

import com.google.gson.annotations.SerializedName;
import com.fenvatix.sdk.provider.chromecast.message.ChromecastMessage;
import com.fenvatix.sdk.provider.chromecast.message.incoming.ResponseMessage;

public class MetadataResponse extends ResponseMessage {

    public enum MESSAGE {SHOWING, HIDDEN, CURRENTDATA}

    public static final String TYPE_PARAMETER = "MESSAGE";
    @SerializedName(TYPE_PARAMETER)
    private MESSAGE message;

    /**
     * Used when Gson builds the object reflectively; message is then filled from the MESSAGE key.
     */
    public MetadataResponse() {
        super(ChromecastMessage.TYPE.METADATA);
    }

    public MetadataResponse(MESSAGE message) {
        super(ChromecastMessage.TYPE.METADATA);
        this.message = message;
    }
}
