package com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout

import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle

/**
 * Data class of next program information
 */
data class NextProgram (
    val title: String,
    val description: String,
    val images: List<BasicTitle.Thumbnail>,
    val isLive: Boolean,
    val tsStart: Long,
    val tsEnd: Long
)
