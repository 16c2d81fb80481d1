package com.fenvatix.sdk.model.peg.epg

import com.fenvatix.sdk.model.meadiaservice.Image
import com.fenvatix.sdk.utils.TimeUtils
import java.text.SimpleDateFormat

/**
 * Electronic program guide (EPG) event that describes what program is showing on what channel and at what times.
 */
data class EPGEvent(
    /** Unique id of the program. */
    var id: String?,

    /** Human-readable identifier of the program. */
    val slug: String,

    /** Start when the program starts in epoch time (seconds). */
    var tsStart: Long?,

    /** End when the program ends in epoch time (seconds). */
    var tsEnd: Long?,

    /** Title of the program. */
    val title:  String,

    /** Duration of the program in seconds. */
    val duration: Int,

    /** Description of the program. */
    val description: String?,

    /** Array with images of the program. */
    val images: List<Image>?,

    /** Array with streaming URLs of the program. */
    val streamingUrl: List<MediaStream>?,

    val status: String,

    val originalTimes: OriginalTimes? = null,

    var next: EPGEvent? = null,
    var prev: EPGEvent? = null,

    var channelSlug: String? = null,

    var parentChannelSlug: String? = null,

    var liveStreamId: Long? = null
) {

    /** Is this event a gap. */
    var isGap = false

    // Evaluated on each read.
    val isClickable: Boolean
        get() = !isGap

    companion object {

        /**
         * Create gap EPG event, specifying the starts and end time of the event.
         *
         * @param startsAtMillis starts at in milliseconds.
         * @param endsAtMillis end at in milliseconds.
         * @return the instance.
         */
        fun createGap(startsAtMillis: Long, endsAtMillis: Long): EPGEvent {
            // Millis are truncated to whole seconds, so 1500..4700 ms gives tsStart 1, tsEnd 4 and
            // duration 3; OriginalTimes keeps the exact millis.
            return EPGEvent(
                "", "", startsAtMillis / 1000, endsAtMillis / 1000, "",
                ((endsAtMillis / 1000) - (startsAtMillis / 1000)).toInt(), "", null, null, "",
                OriginalTimes(startsAtMillis, endsAtMillis)).apply {
                isGap = true
            }
        }
    }

    /** Show start on millis (times 1000). */
    var startsAtMillis: Long = 0
        get() {
            // Computed from tsStart on every read, not from the backing field; a null tsStart
            // reads as 0, so tsStart 1700 gives 1700000.
            return (tsStart ?: 0) * 1000
        }
        set(value) {
            field = value
            tsStart = value / 1000
        }

    /** Show ends on millis (times 1000). */
    var endsAtMillis: Long = 0
        get() {
            return (tsEnd ?: 0) * 1000
        }
        set(value) {
            field = value
            tsEnd = value / 1000
        }

    /** Start and end time formatted as "HH:mm - HH:mm". */
    var displayTime: String = ""
        get() {
            // A new formatter per call, using the device's default time zone and locale; format
            // receives the Long as epoch millis.
            return SimpleDateFormat("HH:mm").format(startsAtMillis) + " - " + SimpleDateFormat("HH:mm").format(endsAtMillis)
        }

    /**
     * Original start and end times in milliseconds.
     */
    data class OriginalTimes(val startsAtMillis: Long, val endsAtMillis: Long)

    fun copyProperties(
        id: String? = this.id,
        startsAtMillis: Long = this.startsAtMillis,
        endsAtMillis: Long = this.endsAtMillis
    ): EPGEvent {
        /**
         * Mutates and returns this same instance rather than building a copy.
         */
        return this.apply {
            this.id = id
            this.startsAtMillis = startsAtMillis
            this.endsAtMillis = endsAtMillis
        }
    }

    /**
     * Is this the current program on the channel.
     * This check is done compared to now time.
     */
    fun isCurrentProgram(): Boolean {
        val now = System.currentTimeMillis()
        val startDate = this.startsAtMillis
        val endDate = this.endsAtMillis

        // Both ends are inclusive, matching isLive.
        return now <= endDate && startDate <= now
    }

    fun getMediaStream(format: String): MediaStream? {
        // Returns null when streamingUrl is null.
        return streamingUrl?.let { MediaStreamKt.getMediaStream(it, format) }
    }

    val mpegDashMediaStream: MediaStream?
        get() {
            return getMediaStream(format = MediaStream.FORMAT_DASH)
        }

    fun isCatchup(): Boolean {
        // Strictly before now, so at the exact end instant the event counts as live, not catch-up.
        return endsAtMillis < System.currentTimeMillis()
    }

    fun isLive(): Boolean {
        val startDate = startsAtMillis
        val endDate = endsAtMillis
        val now = System.currentTimeMillis()
        return now in startDate..endDate
    }

    fun isUpcoming(): Boolean {
        // Strictly after now; at the exact start instant the event is live.
        return startsAtMillis > System.currentTimeMillis()
    }

    val width: Int
        get() {
            return TimeUtils.calculateWidth(startsAtMillis, endsAtMillis)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EPGEvent) return false
        return id == other.id && slug == other.slug && tsStart == other.tsStart && tsEnd == other.tsEnd &&
            title == other.title && duration == other.duration && description == other.description &&
            images == other.images && streamingUrl == other.streamingUrl && status == other.status &&
            originalTimes == other.originalTimes && next === other.next && prev === other.prev &&
            channelSlug == other.channelSlug && parentChannelSlug == other.parentChannelSlug &&
            liveStreamId == other.liveStreamId
    }

    override fun hashCode(): Int {
        return listOf<Any?>(id, slug, tsStart, tsEnd, title, duration, description, images, streamingUrl,
            status, originalTimes, channelSlug, parentChannelSlug, liveStreamId).hashCode()
    }

    override fun toString(): String {
        return "EPGEvent(id=$id, slug=$slug, tsStart=$tsStart, tsEnd=$tsEnd, title=$title, duration=$duration, " +
            "description=$description, images=$images, streamingUrl=$streamingUrl, status=$status, " +
            "originalTimes=$originalTimes, next=${next?.id}, prev=${prev?.id}, channelSlug=$channelSlug, " +
            "parentChannelSlug=$parentChannelSlug, liveStreamId=$liveStreamId)"
    }
}
