/*
 * Ping response fixed to the STARTED phase.
 */
package com.fenvatix.sdk.provider.chromecast.message.ping;

public class PingStartedResponse extends PingResponse {
    public PingStartedResponse() {
        super(MESSAGE.STARTED);
    }
}
