/*
 * Player message with no payload, selected when MESSAGE is HIDDENOVERLAY.
 */
package com.fenvatix.sdk.provider.chromecast.message.incoming;

public class HiddenOverlayResponse extends PlayerMessageResponse {
    public HiddenOverlayResponse() {
        super(MESSAGE.HIDDENOVERLAY);
    }
}
