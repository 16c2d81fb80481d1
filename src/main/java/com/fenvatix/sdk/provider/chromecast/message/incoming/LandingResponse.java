/*
 * Incoming message with no fields of its own. The converter produces it for TYPE LANDING and
 * returns it as is.
 */
package com.fenvatix.sdk.provider.chromecast.message.incoming;

import com.fenvatix.sdk.provider.chromecast.message.ChromecastMessage;

public class LandingResponse extends ResponseMessage {
    public LandingResponse() {
        super(ChromecastMessage.TYPE.LANDING);
    }
}
