/*
 * Common base for incoming messages; the converter's first pass maps TYPE onto one of its
 * subclasses.
 */
package com.fenvatix.sdk.provider.chromecast.message.incoming;

import com.fenvatix.sdk.provider.chromecast.message.ChromecastMessage;

public abstract class ResponseMessage extends ChromecastMessage {
    public ResponseMessage(TYPE type) {
        super(type);
    }
}
