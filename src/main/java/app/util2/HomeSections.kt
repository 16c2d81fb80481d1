/*
 * Builds a new map from each home layout type to the tab that handles it, all tabs sharing the
 * given messages and config, plus the default home tab list.
 */
@file:JvmName("HomeSectionsKt")

package app.util2

import app.config.ConfigProvider
import app.dialogs.MessagesContract
import app.explore.tabs.ChannelsTab
import app.explore.tabs.HomeLayoutDescriptors
import app.explore.tabs.HomeTab
import app.explore.tabs.KidsTab
import app.explore.tabs.MoviesTab
import app.explore.tabs.SeriesTab
import app.explore.tabs.TabItem
import app.explore.tabs.UrduTab
import app.home.HomeNavItem

/** Maps each home layout type to its handler. */
fun createSectionHandlers(profile: String?, messages: MessagesContract?, config: ConfigProvider?): HashMap<Int, TabItem> {
    // Keys are the layout type ints, so if two getters returned the same value, the later put
    // would replace the earlier tab.
    val map = HashMap<Int, TabItem>()
    map[HomeLayoutDescriptors.getTypeUnknown()] = HomeTab(messages, config)
    map[HomeLayoutDescriptors.getTypeRow()] = MoviesTab(messages, config)
    map[HomeLayoutDescriptors.getTypeBanner()] = SeriesTab(messages, config)
    map[HomeLayoutDescriptors.getTypeCarousel()] = UrduTab(messages, config)
    map[HomeLayoutDescriptors.getTypePromo()] = KidsTab(messages, config)
    map[HomeLayoutDescriptors.getTypeSpacer()] = ChannelsTab(messages, config)
    return map
}

/** Default home tabs. */
fun getDefaultTabs(profile: String?): ArrayList<HomeNavItem> {
    // A new list on each call, so a caller may change it without affecting other callers.
    return arrayListOf(HomeNavItem.HOME, HomeNavItem.MOVIES, HomeNavItem.SERIES, HomeNavItem.URDU, HomeNavItem.KIDS)
}
