package app.home.hero

import com.lanlemex.shoq.R

/**
 * The tabs of the live screen, by the status of the guide's events that each one lists.
 */
enum class LiveTab(val value: String, val label: Int) {
    LIVE("live", R.string.live),
    UPCOMING("upcoming", R.string.upnext),
    ENDED("ended", R.string.catchup)
}
