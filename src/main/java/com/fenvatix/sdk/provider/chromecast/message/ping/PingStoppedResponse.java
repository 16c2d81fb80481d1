/*
 * Ping response fixed to the STOPPED phase.
 */
package com.fenvatix.sdk.provider.chromecast.message.ping;

public class PingStoppedResponse extends PingResponse {
    public PingStoppedResponse() {
        super(MESSAGE.STOPPED);
    }
}
