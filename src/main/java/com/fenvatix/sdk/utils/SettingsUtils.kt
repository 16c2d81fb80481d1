package com.fenvatix.sdk.utils

import app.catalog2.CatalogService.StreamProfile

/**
 * The device's catalog settings: the stream and asset profiles (the player's and the trailers')
 * that the catalog's layouts are asked for.
 */
class SettingsUtils {
    fun getFilters(): ArrayList<StreamProfile> = AssetTypeUtils().typesForPlayerAndTrailers
}
