package com.fenvatix.sdk.model.peg.epg

/**
 * Response when retrieving EPG.
 *
 * @property total Total count of retrieved items.
 * @property data The retrieved channels.
 */
data class EPGResponse(
    val status: Boolean?,
    val runtime: String?,
    val total: Int?,
    val data: List<EPGChildChannel>?
)
