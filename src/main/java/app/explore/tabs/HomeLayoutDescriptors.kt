package app.explore.tabs

import app.config.ConfigProvider
import app.dialogs.MessagesContract
import app.util2.createSectionHandlers
import entitlement.EntitlementManager

/**
 * A home tab's description (its layout key, theme, pinned and filter flags): a TabItem.
 */
typealias LayoutDescriptor = TabItem

/**
 * Provides the [LayoutDescriptor] for a given home item position, built for the user's country.
 */
class HomeLayoutDescriptors(private val stringProvider: MessagesContract?, config: ConfigProvider?, entitlement: EntitlementManager?) {
    /**
     * The [LayoutDescriptor] objects by position.
     */
    private val descriptors: Map<Int, LayoutDescriptor>

    fun getDescriptor(index: Int): LayoutDescriptor {
        // Throws NullPointerException when no descriptor exists for index; callers must pass only
        // positions present in the map.
        return descriptors[index]!!
    }

    companion object {

        /**
         * Layout types
         */
        private var TYPE_UNKNOWN: Int = 0x0
        /**
         * Each layout type has a distinct value, with 0 kept for unknown; outside the companion
         * they are read only through the getters below.
         */
        private var TYPE_BANNER: Int  = 0x1
        private var TYPE_ROW: Int     = 0x2
        private var TYPE_GRID: Int    = 0x3
        private var TYPE_CAROUSEL: Int = 0x4
        private var TYPE_PROMO: Int    = 0x5
        private var TYPE_SPACER: Int    = 0x6
        private var TYPE_TITLE: Int    = 0x7
        private var TYPE_FOOTER: Int    = 0x8

        fun getTypeUnknown() = TYPE_UNKNOWN
        fun getTypeBanner() = TYPE_BANNER
        fun getTypeRow() = TYPE_ROW
        fun getTypeGrid() = TYPE_GRID
        fun getTypeCarousel() = TYPE_CAROUSEL
        fun getTypePromo() = TYPE_PROMO
        fun getTypeSpacer() = TYPE_SPACER
        fun getTypeTitle() = TYPE_TITLE
        fun getTypeFooter() = TYPE_FOOTER
    }

    init {
        // The country is null when entitlement or its geolocation is missing, and that null is
        // passed on unchanged.
        val countryCode = entitlement?.geolocation?.country
        descriptors = createSectionHandlers(countryCode, stringProvider, config)
    }
}
