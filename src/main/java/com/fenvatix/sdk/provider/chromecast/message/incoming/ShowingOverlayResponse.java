/*
 * Player message with no payload, selected when MESSAGE is SHOWINGOVERLAY.
 */
package com.fenvatix.sdk.provider.chromecast.message.incoming;

public class ShowingOverlayResponse extends PlayerMessageResponse {
    public ShowingOverlayResponse() {
        super(MESSAGE.SHOWINGOVERLAY);
    }
}
