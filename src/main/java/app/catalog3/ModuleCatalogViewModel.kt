/*
 * Loads a catalog page by page for one screen and publishes the result as a StateFlow of one-shot
 * events. The setters store the request parameters. setFavorite advances the page counter and
 * calls fetchModuleCatalog, whose use-case flow moves mutableState through Loading and then
 * Content, Idle or Error. Loaded titles build up in items across pages until refresh clears them.
 * All four lateinit parameters must be set before the first fetch, or reading them throws.
 */
package app.catalog3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.catalog.module.ModuleCatalogUseCase
import app.catalog2.CatalogService
import app.dialogs.MessagesContract as Navigator
import app.ui.base.BaseViewModel
import app.util2.ConsumableEvent
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import store.DefaultStore

class ModuleCatalogViewModel(
    private val resources: Navigator?,
    private val useCase: ModuleCatalogUseCase,
) : BaseViewModel(resources, DefaultStore()), CatalogViewModel {

    companion object {
        /**
         * Supplies the constructor arguments to the view model. Each create call wraps
         * catalogService in a new ModuleCatalogUseCase, whatever modelClass is requested.
         */
        fun createFactory(
            resources: Navigator?,
            catalogService: CatalogService?,
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {

                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return ModuleCatalogViewModel(
                        resources,
                        ModuleCatalogUseCase(catalogService)
                    ) as T
                }
            }
        }
    }

    /**
     * Last page requested. Zero means none yet, so the next fetch asks for page 1.
     */
    private var page: Int = 0
    private var moduleId: Long = 0L

    private lateinit var filters: String
    private lateinit var pageSlug: String
    private lateinit var xToken: String
    private lateinit var xQuery: String

    /**
     * Despite its name, after each result this holds the source's hasMore value. setFavorite
     * fetches only while it is true.
     */
    private var firstPage: Boolean = true
    /**
     * Titles from every page since the last refresh. Content receives a copy, so later appends
     * don't change lists that were already emitted.
     */
    private val items: MutableList<LayoutTitle> = mutableListOf()

    private val mutableState: MutableStateFlow<ConsumableEvent<CatalogState>> = MutableStateFlow(
        ConsumableEvent(CatalogState.Loading.INSTANCE)
    )
    override val state: StateFlow<ConsumableEvent<CatalogState>> = mutableState.asStateFlow()

    /**
     * Resets paging only. It emits no state and starts no load, so the next setFavorite fetches
     * page 1 again.
     */
    override fun refresh() {
        page = 0
        firstPage = true
        items.clear()
    }

    override fun setTimestamp(timestamp: Long) {
        moduleId = timestamp
    }

    override fun setFavorite(favorite: Boolean) {
        if (firstPage) {
            // Undo the page increment if loading fails
            fetchModuleCatalog(favorite, ++page) {
                page--
            }
        }
    }

    override fun setSearchQuery(query: String) {
        xQuery = query
    }


    override fun getString(id: Int): String? {
        return resources?.getString(id)
    }

    override fun setTitle(title: String) {
        pageSlug = title
    }

    override fun setSubtitle(subtitle: String) {
        filters = subtitle
    }

    override fun setUrl(url: String) {
        xToken = url
    }

    /**
     * The page parameter shadows the field, and the collector below reads the field. If execute
     * returns null, nothing is emitted and back is never called.
     */
    fun fetchModuleCatalog(first: Boolean, page: Int, back: (() -> Unit)?) {
        viewModelScope.launch {
            useCase.execute(first, pageSlug, moduleId, filters, xQuery, xToken, page)
                ?.onStart {
                    mutableState.value = ConsumableEvent(CatalogState.Loading.INSTANCE)
                }
                ?.catch {
                    back?.invoke()

                    // Errors other than FenvaTixError are passed on as null.
                    mutableState.value = ConsumableEvent(CatalogState.Error(it as? FenvaTixError))

                    showError(it, null, false, -1)
                }
                ?.collect { state ->
                    if (this@ModuleCatalogViewModel.page == 1 && state.items.isEmpty()) {
                        mutableState.value = ConsumableEvent(CatalogState.Idle.INSTANCE)
                    } else {
                        // For example, if page 2 returns hasMore false, setFavorite stops fetching
                        // until refresh.
                        firstPage = state.hasMore

                        items.addAll(state.items)

                        mutableState.value =
                            ConsumableEvent(CatalogState.Content(items.toList(), state.title, state.hasMore))
                    }
                }
        }
    }

}
