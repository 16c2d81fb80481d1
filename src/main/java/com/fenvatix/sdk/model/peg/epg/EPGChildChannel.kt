/*
 * Child EPG channel linking to a parent by slug, with images and nullable events; parent_slug,
 * events and id stay mutable.
 */
package com.fenvatix.sdk.model.peg.epg

import com.fenvatix.sdk.model.meadiaservice.Image

data class EPGChildChannel(

    val slug: String,

    var parent_slug: String?,

    val title: String,

    val description: String,

    val images: List<Image>,

    val parentalControl: Int,

    var events: List<EPGEvent>?,

    var id: Long? = null

)
