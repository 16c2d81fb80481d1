/*
 * Channel filter response with a status flag.
 */
package com.fenvatix.sdk.model.peg.epg

data class ChannelFiltersResponse(

    val status: Boolean,

    var data: List<ChannelFilter>?

) {
    val filterData: List<ChannelFilter>?
        get() {
            // Recomputed on each read, keeping only filters with a positive count; null when data
            // is null.
            return data?.filter { it.count > 0 }
        }
}
