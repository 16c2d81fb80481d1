/*
 * Channel filter entry; title and imageUrl stay mutable after construction.
 */
package com.fenvatix.sdk.model.peg.epg

data class ChannelFilter(

    val slug: String,

    var title: String,

    val count: Int,

    var imageUrl: String? = null,

    val isSubscribed: Boolean = false

)
