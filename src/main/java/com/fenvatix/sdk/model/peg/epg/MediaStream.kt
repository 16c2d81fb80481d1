package com.fenvatix.sdk.model.peg.epg

import java.io.Serializable

/**
 * Multimedia content.
 * Contains the url and format [MPEG-DASH, M3U or ISM]
 * @property url The stream url.
 * @property format The stream format.
 * @property assetTypes The stream asset types.
 */
data class MediaStream(val url: String, val format: String,  var assetTypes: List<String>? = null) : Serializable {
    companion object {
        /**
         * Format strings that getMediaStream callers pass; mpegDashMediaStream looks up
         * FORMAT_DASH.
         */
        const val FORMAT_DASH = "MPEG-DASH"
        const val FORMAT_M3U = "M3U"
        const val FORMAT_ISM = "ISM"
    }
}
