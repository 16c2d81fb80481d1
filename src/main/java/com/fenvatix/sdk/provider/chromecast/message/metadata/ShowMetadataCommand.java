/*
 * Outgoing metadata command with no payload, serialized as {"TYPE":"METADATA","COMMAND":"SHOW"}.
 */
package com.fenvatix.sdk.provider.chromecast.message.metadata;

public class ShowMetadataCommand extends MetadataCommand {
    public ShowMetadataCommand() {
        super(COMMAND.SHOW);
    }
}
