package com.lanlemex.starz.ui.features.live.model

import com.fenvatix.sdk.model.meadiaservice.Image
import com.fenvatix.sdk.model.peg.epg.MediaStream
import java.io.Serializable

/**
 * One programme of the guide as the live screens show it: the event (times in epoch seconds, status
 * "live", "upcoming" or "ended") with its channel. For a next or previous programme,
 * correspondingLiveEvent is the programme on air on the same channel.
 */
data class LiveEvent(
    val slug: String?,
    val tsStart: Long?,
    val tsEnd: Long?,
    val title: String?,
    val duration: Int,
    val description: String,
    val status: String?,
    val images: List<Image>?,
    val streamingUrl: List<MediaStream>?,
    val parent_slug: String?,
    val parent_title: String?,
    val parent_description: String?,
    val parent_images: List<Image>?,
    val parentalControl: Int?,
    val correspondingLiveEvent: LiveEvent? = null,
    val liveStreamId: Long? = null,
    val channelTitle: String? = null,
    val child_slug: String? = null
) : Serializable
