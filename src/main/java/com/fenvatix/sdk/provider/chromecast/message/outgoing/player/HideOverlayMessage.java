/*
 * Player command with no payload that carries HIDEOVERLAY.
 */
package com.fenvatix.sdk.provider.chromecast.message.outgoing.player;

public class HideOverlayMessage extends ChromecastPlayerCommand {
    public HideOverlayMessage() {
        super(COMMAND.HIDEOVERLAY);
    }
}
