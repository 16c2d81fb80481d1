/*
 * Declares what a catalog screen's view model offers: its state as a StateFlow of
 * ConsumableEvent-wrapped CatalogState, setters for its inputs and refresh to reload.
 */
package app.catalog3

import androidx.annotation.StringRes
import app.util2.ConsumableEvent
import kotlinx.coroutines.flow.StateFlow

interface CatalogViewModel {
    val state: StateFlow<ConsumableEvent<CatalogState>>

    fun getString(@StringRes resId: Int): String?

    fun refresh()

    fun setFavorite(favorite: Boolean)

    fun setSearchQuery(query: String)

    fun setSubtitle(subtitle: String)

    fun setTimestamp(timestamp: Long)

    fun setTitle(title: String)

    fun setUrl(url: String)
}
