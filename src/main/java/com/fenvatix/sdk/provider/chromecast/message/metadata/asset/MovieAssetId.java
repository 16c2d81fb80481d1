/*
 * Asset id fixed to the movies kind, carrying only a title id.
 */
package com.fenvatix.sdk.provider.chromecast.message.metadata.asset;

public class MovieAssetId extends AssetId {
    public MovieAssetId(String titleId) {
        super(titleId, TYPE.movies);
    }
}
