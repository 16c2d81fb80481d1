package com.fenvatix.sdk.model.config.file

/**
 * Data class represents the Response from a CDNConfigFile call
 *
 * @property CDNBaseUrl CDN Base URL
 * @property CDNImageBaseUrl CDN Image Base URL
 *
 * @constructor Constructor of the CDNConfigFile Model class.
 *
 */
data class CDNConfigFile(
    @JvmField val CDNBaseUrl: String?,
    @JvmField val CDNImageBaseUrl: String?
)
