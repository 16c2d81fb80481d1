/*
 * Family type for incoming TYPE PLAYER messages; the converter narrows it further by the MESSAGE
 * or STATE key.
 */
package com.fenvatix.sdk.provider.chromecast.message.incoming;

import com.fenvatix.sdk.provider.chromecast.message.ChromecastMessage;

public class CastPlayerResponse extends ResponseMessage {
    public CastPlayerResponse() {
        super(ChromecastMessage.TYPE.PLAYER);
    }
}
