/*
 * Player command with no payload that carries SHOWOVERLAY.
 */
package com.fenvatix.sdk.provider.chromecast.message.outgoing.player;

public class ShowOverlayMessage extends ChromecastPlayerCommand {
    public ShowOverlayMessage() {
        super(COMMAND.SHOWOVERLAY);
    }
}
