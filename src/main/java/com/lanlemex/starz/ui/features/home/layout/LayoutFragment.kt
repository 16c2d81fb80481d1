package com.lanlemex.starz.ui.features.home.layout

import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import account.state.RatingStore
import app.analytics.AnalyticsEvent
import app.base.BaseFragment
import app.catalog3.CatalogNavigator
import app.detail.TitleDetailNavigation
import app.dialogs.MessagesContract
import app.explore.tabs.HomeLayoutDescriptors
import app.explore.tabs.TabItem
import app.home.HomeViewModel
import app.home.adapter.ClickListener
import app.home.adapter.ModuleAdapter
import app.home.adapter.ModuleListener
import app.home.view.HomeView
import app.home.view.LayoutPresenter
import app.home2.RatingViewHolder
import app.theme.ThemeFactory.ThemeId
import app.theme3.ExploreTheme
import app.toolbar.MenuConfig
import catalog.module.GenresModule
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule
import com.fenvatix.sdk.model.peg.mediacatalog.module.ExploreModule
import com.fenvatix.sdk.model.peg.mediacatalog.module.LayoutSnapshot
import com.fenvatix.sdk.model.peg.mediacatalog.module.MediaModule
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutCTA
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.ModuleResponseTitles
import com.fenvatix.sdk.utils.SettingsUtils
import com.lanlemex.shoq.R
import com.lanlemex.starz.rating.data.Rating
import com.lanlemex.starz.ui.features.home.adapter.Genre
import review.InAppReviewHelper
import java.util.Locale

/**
 * The layout of one home tab: the rows that the catalog's layout for the tab holds (LayoutPresenter
 * loads it, then the titles of its rows), the tab's genres, and what a tap on a row opens: a
 * title's detail, a row's whole catalog, a genre's catalog page. The rating prompt that the
 * presenter slots among the rows saves the user's rating and, for a good one, asks for a Play
 * review.
 */
abstract class LayoutFragment : BaseFragment(), HomeView, ModuleListener, ClickListener,
    RatingViewHolder.RatingListener {

    companion object {
        /**
         * Channel rows show channel cards (not title cards) for a signed-in user.
         */
        @JvmStatic
        fun shouldUseChannelStyle(user: User?): Boolean = user != null

        /**
         * The rating version that marks the prompt as answered, and the one that hides it.
         */
        const val RATING_VERSION = 2028
        const val RATING_DISMISSED = -1
        const val RATING_GOOD = 4f
    }

    private var layoutIndex = 0
    private var themeId = ThemeId.NORMAL
    private var layoutDescriptors: HomeLayoutDescriptors? = null
    private var category: TabItem? = null
    private var exploreTheme: ExploreTheme? = null
    private var presenter: LayoutPresenter? = null
    private var adapter: ModuleAdapter? = null
    private var ratingStore: RatingStore? = null

    override fun getLayoutResId(): Int = R.layout.fragment_layout

    open fun `_$_findCachedViewById`(viewId: Int): View? = view?.findViewById(viewId)

    open fun `_$_clearFindViewByIdCache`() = Unit

    fun getLayoutIndex(): Int = layoutIndex

    fun setLayoutIndex(index: Int) {
        layoutIndex = index
    }

    fun getThemeId(): ThemeId = themeId

    fun setThemeId(themeId: ThemeId) {
        this.themeId = themeId
    }

    fun getLayoutDescriptors(): HomeLayoutDescriptors? = layoutDescriptors

    fun setCategory(category: TabItem) {
        this.category = category
    }

    fun getMessages(): MessagesContract? = getMessagesProvider()

    /**
     * The name of the tab's layout.
     */
    fun getLayoutKey(): String? = category?.key

    /**
     * Whether titles with French audio show their flag; the catalog pages this tab opens take it on.
     */
    fun getLayoutName(): Boolean = false

    /**
     * The home's shared state (the activity's): the genres and the genres chosen in the filter.
     */
    fun getGenreSelection(): HomeViewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)

    fun getGenres(): List<Genre>? = getGenreSelection().genres.value

    /**
     * The toolbar of the tab (the title, the tab's logo); null leaves the toolbar as it is.
     */
    open fun createHomeTheme(): MenuConfig? = null

    override fun createPlaceholderState(): MenuConfig? = createHomeTheme()

    /**
     * Screens with more toolbar actions than the filter turn a menu mode on and set the actions up
     * in setUpMenuItems; the home tabs have none.
     */
    open fun isMenuEnabled(): Boolean = false

    open fun isAltMenuEnabled(): Boolean = false

    open fun setUpMenuItems(menu: Menu) = Unit

    fun trackEvent(event: AnalyticsEvent) {
        getSdkFacade()?.analytics?.trackEvent(event)
    }

    fun applyTheme(theme: ExploreTheme?) {
        exploreTheme = theme
    }

    /**
     * Builds the tab's descriptors (for the user's country) and the presenter that loads the tab's
     * layout.
     */
    fun initLayout(index: Int) {
        layoutIndex = index
        val sdk = getSdkFacade()
        val messages = getMessagesProvider()
        val store = RatingStore(requireContext())
        ratingStore = store
        layoutDescriptors = HomeLayoutDescriptors(messages, sdk?.configProvider, sdk?.geoManager)
        presenter = LayoutPresenter(
            messages, sdk?.catalogService, store, sdk?.configProvider, sdk?.analytics,
            sdk?.reportSubmitter, sdk?.geoManager, sdk?.playbackSession, sdk?.channelManager,
            sdk?.user, SettingsUtils(), this
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val theme = exploreTheme ?: return
        val user = getSdkFacade()?.user
        adapter = ModuleAdapter(getMessagesProvider(), theme, true, null, false, user, category?.key).also {
            it.listener = this
            it.clickListener = this
            it.adapterListener = this
            it.sectionTitle = user?.firstName
        }
        list()?.layoutManager = LinearLayoutManager(view.context)
        list()?.adapter = adapter
        view.findViewById<Button>(R.id.homeRetry)?.setOnClickListener { load(true) }
        presenter?.attachView(this)
        load(false)
    }

    override fun onDestroyView() {
        presenter?.attachView(null)
        list()?.adapter = null
        adapter = null
        super.onDestroyView()
    }

    private fun list(): RecyclerView? = view?.findViewById(R.id.homeList)

    private fun load(refresh: Boolean) {
        val category = category ?: return
        view?.findViewById<View>(R.id.homeEmpty)?.visibility = View.GONE
        presenter?.loadLayout(refresh, category, Locale.getDefault().language, getSdkFacade()?.user)
        if (category.isFilterable) {
            presenter?.loadTags(refresh)
        }
    }

    // region HomeView

    override fun showLayout(fromCache: Boolean, titles: List<Any>, layout: LayoutSnapshot) {
        val modules = titles.filterIsInstance<AbstractModule>().toMutableList()
        getGenreSelection().setLayoutSnapshot(layout)
        getGenreSelection().putModules(category?.key, modules, true)
        modules.filterIsInstance<GenresModule>().forEach { it.genres = getGenres() }
        list()?.visibility = View.VISIBLE
        adapter?.submitList(modules)
        val ids = modules.filterIsInstance<MediaModule>().map { it.id }
        val category = category ?: return
        if (ids.isNotEmpty()) {
            presenter?.loadModuleTitles(fromCache, category, layout, ids, true)
        }
    }

    override fun showModuleTitles(titles: List<ModuleResponseTitles>) {
        val modules = getGenreSelection().getModules(category?.key)?.value ?: return
        val snapshot = getGenreSelection().layoutSnapshot.value
        for (moduleTitles in titles) {
            val module = modules.filterIsInstance<MediaModule>().firstOrNull { it.id == moduleTitles.id } ?: continue
            val rowTitles = ArrayList<LayoutTitle>(moduleTitles.titles.orEmpty())
            // A row with a call to action ends with its "see all" card, which opens the row's
            // whole catalog.
            if (module.isCTAAvailable && rowTitles.isNotEmpty()) {
                rowTitles.add(LayoutCTA(module.cta, module.filter, category?.key, module.id, snapshot?.getxToken(), snapshot?.getxQuery()))
            }
            module.setTitles(rowTitles)
        }
        adapter?.notifyDataSetChanged()
        category?.let { presenter?.sendCarouselTitles(modules, it) }
    }

    override fun showMoreTitles(titles: List<ModuleResponseTitles>) = showModuleTitles(titles)

    override fun showGenres(genres: List<Genre>?) {
        getGenreSelection().setGenres(genres)
        val modules = getGenreSelection().getModules(category?.key)?.value ?: return
        modules.filterIsInstance<GenresModule>().forEach { it.genres = genres }
        adapter?.notifyDataSetChanged()
    }

    override fun showEmptyState() {
        list()?.visibility = View.GONE
        view?.findViewById<View>(R.id.homeEmpty)?.visibility = View.VISIBLE
    }

    override fun showRetryButton() = showEmptyState()

    override fun showError() = showEmptyState()

    override fun showLoading() = showProgress()

    override fun hideLoading() = hideProgress()

    override fun showProgress() {
        view?.findViewById<ProgressBar>(R.id.homeProgress)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        view?.findViewById<ProgressBar>(R.id.homeProgress)?.visibility = View.GONE
    }

    // endregion

    // region Taps on the rows

    override fun onItemClicked(item: Any, module: AbstractModule, position: Int) {
        when (item) {
            is LayoutTitle -> openTitle(item, module)
            is Genre -> openGenre(item)
        }
    }

    override fun onTitleClicked(title: LayoutTitle, module: AbstractModule, position: Int) {
        if (title is LayoutCTA) {
            CatalogNavigator.INSTANCE.navigateToModuleCatalog(
                title, (module as? MediaModule)?.title.orEmpty(), findNavController(), getLayoutName(), themeId
            )
        } else {
            openTitle(title, module)
        }
    }

    override fun onModuleClick(module: AbstractModule, type: AbstractModule.MODULE_TYPE, position: Int) {
        if (module is ExploreModule) {
            val feedUrl = module.feedUrl ?: return
            CatalogNavigator.INSTANCE.navigateToCatalog(
                feedUrl, module.title.orEmpty(), "explore", layoutIndex, getLayoutName(), false,
                findNavController(), themeId, module.subName, false
            )
        }
    }

    private fun openTitle(title: LayoutTitle, module: AbstractModule) {
        TitleDetailNavigation.INSTANCE.navigateToLayoutDetail(
            requireContext(), title, null, (module as? MediaModule)?.id?.toString().orEmpty(), false, false, 0, 0,
            findNavController(), themeId, module.type?.name, category?.name
        )
    }

    /**
     * A genre's catalog page: the filter's page with that one genre chosen.
     */
    private fun openGenre(genre: Genre) {
        getGenreSelection().setGenreIds(listOfNotNull(genre.id))
        CatalogNavigator.INSTANCE.navigateToCatalog(
            "", genre.title.orEmpty(), "filter", layoutIndex, getLayoutName(), false, findNavController(), themeId, null, false
        )
    }

    // endregion

    // region The rating prompt

    override fun onRatingStart() {
        list()?.requestDisallowInterceptTouchEvent(true)
    }

    override fun onRatingEnd() {
        list()?.requestDisallowInterceptTouchEvent(false)
    }

    /**
     * Saves the rating as answered; a good one asks for a Play review, a low one goes to the
     * backend with the comment. The prompt then thanks the user.
     */
    override fun onSubmitRating(rating: Float, comment: String) {
        val store = ratingStore ?: return
        store.saveRating(Rating(RATING_VERSION, rating.toInt()))
        if (rating >= RATING_GOOD) {
            activity?.let { InAppReviewHelper(it).requestReviewIfEligible() }
        } else {
            store.sendRatingFeedback(requireContext(), rating, comment, getSdkFacade()?.globalUserId, null)
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * Closing the thanks takes the prompt away for good.
     */
    override fun onThankyouClose() {
        ratingStore?.saveRating(Rating(RATING_DISMISSED, null))
        adapter?.removeAd()
    }

    // endregion
}
