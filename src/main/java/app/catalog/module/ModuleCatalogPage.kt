package app.catalog.module

import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle

/**
 * One page of a module's catalog as ModuleCatalogUseCase maps it: the titles of the page and
 * whether a next page exists. ModuleCatalogViewModel reads the titles as items and the next-page
 * flag as hasMore.
 */
data class ModuleCatalogPage(
    val id: String,
    val hasNextPage: Boolean,
    val category: String,
    val title: String,
    val titles: List<LayoutTitle>,
) {
    val items: List<LayoutTitle> get() = titles
    val hasMore: Boolean get() = hasNextPage
}
