/*
 * Player command with no payload that carries the PAUSE constant.
 */
package com.fenvatix.sdk.provider.chromecast.message.outgoing.player;

public class PausePlaybackCommand extends ChromecastPlayerCommand {
    public PausePlaybackCommand() {
        super(COMMAND.PAUSE);
    }
}
