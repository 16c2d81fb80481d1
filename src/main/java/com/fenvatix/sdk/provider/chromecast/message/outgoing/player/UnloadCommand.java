/*
 * Player command with no payload that carries the UNLOAD constant.
 */
package com.fenvatix.sdk.provider.chromecast.message.outgoing.player;

public class UnloadCommand extends ChromecastPlayerCommand {
    public UnloadCommand() {
        super(COMMAND.UNLOAD);
    }
}
