/*
 * Presents a home tab's catalogue layout. loadLayout fetches the layout, then the channel
 * subscriptions, and LayoutLoadCallback hands both to applyLayoutResponse, which builds the final
 * module list through prepareModules and pushes it to the view. The presenter keeps its own view
 * field, and every async callback reads it when the result arrives, so a detached (null) view
 * makes callbacks stop early. Module titles, genre tags and carousel tracking are separate calls
 * that the view drives, and catalogue errors are reported unless pendingSilent is set.
 */
package app.home.view

import app.channel.ChannelCallback
import app.channel.ChannelsSubscriptionResponse
import app.channel.Channel
import app.config.ConfigProvider
import app.catalog2.CatalogService
import app.dialogs.MessagesContract
import app.error.ReportSubmitter
import app.errors.ErrorCode
import app.explore.tabs.SportsTab
import app.explore.tabs.TabItem
import app.model.ContentList
import account.state.RatingStore
import account.service.PaymentService
import catalog.module.ChannelsModule
import catalog.module.GenresModule
import com.lanlemex.starz.ui.features.home.adapter.Genre
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.mediacatalog.Tag
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule
import com.fenvatix.sdk.model.peg.mediacatalog.module.LayoutResponse
import com.fenvatix.sdk.model.peg.mediacatalog.module.LayoutSnapshot
import com.fenvatix.sdk.model.peg.mediacatalog.module.MediaModule
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.ModuleResponseTitles
import com.fenvatix.sdk.utils.SettingsUtils
import entitlement.EntitlementManager
import app.home.HomeListKeys
import reporting.Reporter
import reporting.Reporter.AppSection
import app.ads.AdModule
import java.util.ArrayList
import java.util.Locale
import java.util.Random
import mvp.BasePresenter2
import app.analytics.AnalyticsTracker

class LayoutPresenter (messages: MessagesContract?, private val catalogueRepository: CatalogService?,
                       private val accountState: RatingStore?, private val localeProvider: ConfigProvider?,
                       private val carouselListener: AnalyticsTracker?, private val errorReporter: ReportSubmitter?,
                       private val parentalControl: EntitlementManager?, private val accountService: PaymentService?,
                       private val sectionManager: ChannelCallback?, private val user: User?,
                       private val settings: SettingsUtils?, view: HomeView?) : BasePresenter2<HomeView>(view, messages){

    /**
     * When true, showError sends no report; view updates still happen.
     */
    var pendingSilent: Boolean = false

    companion object {
        /**
         * Matched case-insensitively anywhere inside a tag's guid, and DEFAULT_LANGUAGE picks the
         * localized title used to name genre images.
         */
        private const val STUDIO_TAG = "Disney"
        private const val DEFAULT_LANGUAGE = "en"
    }

    /**
     * Overrides the base presenter's view; getView and attachView read and replace this field.
     */
    private var view = view

    private fun applyLayoutResponse(response: LayoutResponse?,
                                    isLoadMore:Boolean,
                                    layoutDescriptor: TabItem,
                                    primaryChannels : List<Channel>? = null,
                                    inactiveChannels : List<Channel>? = null) {

        // Progress is hidden before the null-view check, so it runs whenever a view is attached.
        this.view?.hideProgress()

        val view = view ?: return

        // An empty page shows the empty state and reports a navigation-page-empty error.
        if (response == null || response.modules.isNullOrEmpty()) {
            view.showEmptyState()
            showError(AppSection.CATALOGUE, ErrorCode.ERROR_NAVIGATION_PAGE_EMPTY.value)
            return
        }

        // The response list is copied, so prepareModules inserts, replaces and removes on the copy
        // and leaves response.modules as it was.
        val modules = prepareModules(layoutDescriptor, ArrayList<Any>(response.modules).toMutableList(), primaryChannels, inactiveChannels)

        if (modules.isEmpty()) {
            view.showEmptyState()
            showError(AppSection.CATALOGUE, ErrorCode.ERROR_NAVIGATION_PAGE_EMPTY.value)
        } else {
            // With no snapshot, nothing is shown and no error is reported.
            response.snapshot?.let {
                view.showLayout(isLoadMore, modules as List<AbstractModule>, it)
            }
        }
    }

    private fun prepareModules(layoutDescriptor: TabItem, modules : MutableList<Any>,
                               primaryChannels : List<Channel>?,
                               inactiveChannels : List<Channel>?): MutableList<Any> {
        // A GenresModule goes in at index 1, after the first module, and only when there are at
        // least two modules.
        if(layoutDescriptor.isFilterable!! && modules.size > 1) modules.add(1, GenresModule())

        // Brand modules are swapped for ChannelsModules that hold the channel lists. A brand
        // module with no channels is collected and removed after the loop, so the indexed loop
        // never sees the list shrink.
        if(layoutDescriptor.isVisible && modules.size > 1) {
            val removeModules = ArrayList<Any>()
            for((index, module) in modules.withIndex()) {

                if(module is MediaModule) {

                    when {
                        module.category.equals(HomeListKeys.LIST_BRANDS_ACTIVE) -> {
                            val channelModule = ChannelsModule(module.id, null, module.layoutOrder, module.title, module.isDynamic, null, module.category)
                            if(primaryChannels.isNullOrEmpty()) {
                                removeModules.add(module)
                            } else {
                                channelModule.setItems(primaryChannels)
                                // Replacing by index leaves the size unchanged, so the loop can go
                                // on safely.
                                modules[index] = channelModule
                            }
                        }
                        module.category.equals(HomeListKeys.LIST_BRANDS_DISABLED) -> {
                            val inActiveChannelModule = ChannelsModule(module.id, null, module.layoutOrder, module.title, module.isDynamic, null, module.category)
                            if(inactiveChannels.isNullOrEmpty()) {
                                removeModules.add(module)
                            } else {
                                inActiveChannelModule.setItems(inactiveChannels)
                                modules[index] = inActiveChannelModule
                            }
                        }
                    }
                }
            }
            // removeAll matches by equality, so it removes every module in the list that equals a
            // collected one.
            modules.removeAll(removeModules)
        }

        // On primary tabs an AdModule is placed at a random position when the rating store allows
        // it. The size used already counts the genres module and any removals.
        if(layoutDescriptor.isPrimary && accountState?.canShowRating()!!) {
            modules.add(randomInsertPosition(modules.size), AdModule())
        }

        // The descriptor's own modules always go last, after any ad.
        if (layoutDescriptor.modules != null) {
            modules.addAll(layoutDescriptor.modules as ArrayList<Any>)
        }

        return modules
    }

    // Random index after the first two modules, never past the end of the list
    private fun randomInsertPosition(size : Int): Int {
        val position = 1 + 1
        // Example: size 6 gives bound max(6-4+1,1)=3, so index is 2..4. Size 2 gives bound 1 and
        // index 2, which is returned as 2, the end. Size 0 gives index 2, which is clamped to 0.
        val index = Random().nextInt(Math.max(size - position - position + 1, 1)) + position
        return if(index < size) index else size
    }

    private fun toGenres(tags: List<Tag>) : List<Genre> {
        val genres = ArrayList<Genre>()
        for (tag in tags) {
            // Tags whose guid matches STUDIO_TAG get getLanguage() as their third Genre value and
            // are skipped when that is null. Other tags use tagModuleUrlTitleAdded.
            when(tag.tagGuid.contains(STUDIO_TAG, true)) {
                true -> getLanguage()?.let { languageCode ->
                    val title = tag.tagTitleLocalized[DEFAULT_LANGUAGE].toString().toLowerCase(Locale.ROOT)
                    val imageUrl = "img_genre_$title"
                    genres.add(Genre(tag.tagId, tag.tagTitle, languageCode, imageUrl)) }
                else -> genres.add(Genre(tag.tagId, tag.tagTitle, tag.tagModuleUrlTitleAdded, "img_genre_" + tag.tagTitleLocalized[DEFAULT_LANGUAGE].toString().toLowerCase(Locale.ROOT)))
            }
        }

        return genres
    }

    /**
     * A null user falls back to the constructor's user. Success does not reach the view directly:
     * channels are fetched first, and LayoutLoadCallback finishes the job.
     */
    fun loadLayout(isPullRefresh: Boolean, layoutDescriptor: TabItem, language: String, user: User?) {
        val currentUser = user ?: this.user

        view?.showProgress()

        catalogueRepository?.getLayout(isPullRefresh, layoutDescriptor.key, language, settings?.getFilters(), null, object : CatalogService.Callback<LayoutResponse> {
            override fun onSuccess(result: LayoutResponse?) {
                sectionManager?.fetchAvailableChannels(currentUser, false, LayoutLoadCallback(layoutDescriptor = layoutDescriptor, response = result, isPullRefresh = isPullRefresh, presenter = this@LayoutPresenter))
            }

            override fun onFailure(error: FenvaTixError?) {
                // On failure, both the loading indicators are hidden, the error is shown through
                // messages, and a generic navigation error is reported.
                val view = view ?: return
                view.hideProgress()
                view.hideLoading()
                messages?.showError(error, null, false, -1)
                showError(AppSection.CATALOGUE, ErrorCode.ERROR_NAVIGATION_GENERIC.value)
            }
        })
    }

    /**
     * Joins the layout result with the channel subscription result. Either outcome ends in
     * applyLayoutResponse, with isPullRefresh passed through as isLoadMore.
     */
    class LayoutLoadCallback(private val layoutDescriptor: TabItem,
                             private val presenter : LayoutPresenter,
                             private val response: LayoutResponse?,
                             private val isPullRefresh: Boolean) : ChannelCallback.Callback<ChannelsSubscriptionResponse> {
        override fun onSuccess(result: ChannelsSubscriptionResponse) {
            var primaryChannels = result.activeChannels
            var inActiveChannels = result.inActiveChannels
            var layoutTab = layoutDescriptor

            if (layoutDescriptor is SportsTab) {
                // A SportsTab gets its slug from the subscription's feed key, or "" when that is
                // missing, and keeps only sports channels.
                layoutDescriptor.slug = result.starplaySportSubscription?.configuration?.catalogueFeedKey ?: ""
                primaryChannels = primaryChannels.filter { it.isSports }
                inActiveChannels = inActiveChannels.filter { it.isSports }
            }

            presenter.applyLayoutResponse(response = response, isLoadMore = isPullRefresh, layoutDescriptor = layoutTab, primaryChannels = primaryChannels, inactiveChannels = inActiveChannels)
        }

        override fun onFailure(error: FenvaTixError?) {
            // If the channel fetch fails, the layout is still shown with null channel lists. On
            // visible tabs, prepareModules then drops the brand modules.
            presenter.applyLayoutResponse(response = response, isLoadMore = isPullRefresh, layoutDescriptor = layoutDescriptor)
        }
    }

    /**
     * isFirstPage decides whether the titles replace the view's titles or add to them, and an
     * empty or null answer offers a retry.
     */
    fun loadModuleTitles(isPullRefresh: Boolean, layoutDescriptor: TabItem, layoutSnapshot: LayoutSnapshot, modulesId: List<Long>, isFirstPage: Boolean) {
         catalogueRepository?.getModuleTitles(isPullRefresh, layoutDescriptor.key, layoutSnapshot, modulesId, null,object : CatalogService.Callback<List<ModuleResponseTitles>> {
            override fun onSuccess(titles: List<ModuleResponseTitles>?) {
                val view = view ?: return

                if (titles.isNullOrEmpty()) {
                    view.showRetryButton()
                    return
                }

                when(isFirstPage) {
                    true -> view.showModuleTitles(titles)
                    else -> view.showMoreTitles(titles)
                }
            }

            override fun onFailure(error: FenvaTixError?) {
                val view = view ?: return

                // error must be non-null here. The listed codes show the error view; any other
                // code offers a retry, as an empty answer does.
                when (error!!.getErrorCode()) {
                    0, 4200, 4201, 4202, 4203 -> view.showError()
                    else -> view.showRetryButton()
                }
            }
        })
    }

    /**
     * Returns null when there is no catalogue service. Otherwise it passes the service's answer
     * for this key, language and the current filters.
     */
    fun checkLayoutCached(layoutDescriptor: TabItem, language: String) : Boolean? {
        return catalogueRepository?.isAvailable(layoutDescriptor.key, language, settings?.getFilters(), null)
    }

    /**
     * Only the first carousel module of a top-level tab is tracked. Any exception is caught here,
     * so tracking never reaches the caller.
     */
    fun sendCarouselTitles(modules: List<AbstractModule>, layoutDescriptor: TabItem) {
        try {
            if (layoutDescriptor.isTopLevel && modules.isNotEmpty()) {
                (modules.firstOrNull { it.type == AbstractModule.MODULE_TYPE.carousel } as? MediaModule)?.let { mediaModule ->
                    mediaModule.titles?.let { titles ->
                        carouselListener?.trackEvent(ContentList(titles))
                    }
                }
            }
        } catch (ex : Exception) {
            ex.message
        }
    }

    private fun showError(appSection: AppSection, errorCode: Int) {
        if(!pendingSilent) {
            val reportBuilder = Reporter.ReportBuilder.create()
            // Builds a report for the given section and code and gives it to the error reporter,
            // if there is one.
            val reportDetails = Reporter.create().setSection(appSection).reportEvent(errorCode.toLong(), reportBuilder)

            errorReporter?.submit(reportDetails)
        }
    }

    fun isUnblocked(): Boolean? {
        // This is true only when blockingLevelFrench equals "UNBLOCK", ignoring case. Any null
        // along the chain gives false, so null is never returned.
        return parentalControl?.getConditionalBlocking()?.blockingLevelFrench?.equals(other = "UNBLOCK", ignoreCase = true) == true
    }

    fun isInitialised(): Boolean? {
        return catalogueRepository?.isInitialized()
    }

    fun getSectionManager(): ChannelCallback? {
        return sectionManager
    }

    fun getLanguage() : String? {
        // Returns the config provider's partner logo URL prefix. toGenres uses it for studio tags.
        return localeProvider?.getPartnerLogoUrlPrefix()
    }

    fun loadTags(isPullRefresh: Boolean) {
        catalogueRepository?.getGenres(isPullRefresh, object : CatalogService.Callback<List<Tag>> {
            override fun onSuccess(result: List<Tag>?) {
                // A null result passes null to showGenres. A failure leaves the genres unchanged.
                view?.showGenres(if(result != null) toGenres(result) else null)
            }

            override fun onFailure(error: FenvaTixError?) {

            }
        })
    }

    override fun getView(): HomeView? {
        return this.view
    }

    override fun attachView(view: HomeView?) {
        // Replaces the view for later callbacks. Passing null makes pending callbacks return
        // early.
        this.view = view
    }


}
