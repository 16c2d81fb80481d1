/*
 * Asset id whose kind is always live; only the title id varies.
 */
package com.fenvatix.sdk.provider.chromecast.message.metadata.asset;

public class LiveAssetId extends AssetId {
    public LiveAssetId(String titleId) {
        super(titleId, TYPE.live);
    }
}
