/*
 * Metadata reply with no payload, selected when MESSAGE is SHOWING.
 */
package com.fenvatix.sdk.provider.chromecast.message.metadata;

public class ShowingMetadataResponse extends MetadataResponse {
    public ShowingMetadataResponse() {
        super(MESSAGE.SHOWING);
    }
}
