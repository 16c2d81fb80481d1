/*
 * Outgoing metadata command with COMMAND SET, carrying a MetadataPayload built field by field
 * through the nested Builder.
 */
package com.fenvatix.sdk.provider.chromecast.message.metadata;

import com.google.gson.annotations.SerializedName;
import com.fenvatix.sdk.provider.chromecast.message.metadata.asset.AssetId;

public class SetMetadataCommand extends MetadataCommand {
    public SetMetadataCommand() {
        super(COMMAND.SET);
    }

    @SerializedName("PAYLOAD")
    private MetadataPayload payload = new MetadataPayload();

    /**
     * Every setter writes into a single shared command, and build returns that same instance
     * rather than a copy. Calling a setter after build therefore changes the command already
     * handed out.
     */
    public static class Builder {

        public SetMetadataCommand message = new SetMetadataCommand();

        public SetMetadataCommand build() {
            return message;
        }

        public Builder withMediaGenre(String genre) {
            message.payload.mediaGenre = genre;
            return this;
        }

        public Builder withAssetId(AssetId assetId) {
            message.payload.assetId = assetId;
            return this;
        }

        public Builder withLanguageCode(String languageCode) {
            message.payload.languageCode = languageCode;
            return this;
        }

        public Builder withMediaType(String mediaType) {
            message.payload.mediaType = mediaType;
            return this;
        }

        public Builder withMediaCountr(String mediaCountry) {
            message.payload.mediaCountry = mediaCountry;
            return this;
        }

        public Builder withMediatitle(String mediaTitle) {
            message.payload.mediaTitle = mediaTitle;
            return this;
        }

        /**
         * Unset int fields are still serialized, as 0. Unset strings are omitted, because the
         * converter does not serialize nulls.
         */
        public Builder withMediaLength(int mediaLength) {
            message.payload.mediaLength = mediaLength;
            return this;
        }

        public Builder withMediaThumbnail(String mediaThumbnail) {
            message.payload.mediaThumbnail = mediaThumbnail;
            return this;
        }

        /**
         * Stored as a plain int with no unit conversion; whatever the caller passes is sent
         * unchanged.
         */
        public Builder withMediaDate(int mediaDate) {
            message.payload.mediaDate = mediaDate;
            return this;
        }

        public Builder withMediaDescription(String mediaDescription) {
            message.payload.mediaDescription = mediaDescription;
            return this;
        }

    }
}
