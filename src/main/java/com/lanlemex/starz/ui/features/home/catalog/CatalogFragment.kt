/*
 * Sets up the page's views once in onViewCreated: the title, a three-column grid whose adapter
 * reports taps back here, the sort button and a CatalogPresenter that gets this fragment as its
 * CatalogView. load() then picks the request: the filter page asks for the genres held in the
 * activity's HomeViewModel, any other page asks for its feed URL. The presenter answers through
 * showFeeds, showEmpty and the progress methods. A sort choice clears the grid and loads again.
 * The presenter's view is cleared when the view goes.
 */
package com.lanlemex.starz.ui.features.home.catalog

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.catalog3.CatalogNavigator
import app.catalog3.CatalogPresenter
import app.catalog3.CatalogView
import app.catalog4.CatalogAdapter
import app.catalog4.FeedClickListener
import app.detail.TitleDetailNavigation
import app.home.HomeViewModel
import app.theme.ThemeFactory.ThemeId
import auth.SortDialog
import com.fenvatix.sdk.exception.FenvaTixError
import com.fenvatix.sdk.model.peg.mediacatalog.Feed
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.features.home.catalog.filter.FilterOptions

/**
 * A catalog page: the titles of a feed (a tab's "explore" row), or, opened from the genre filter
 * (origin "filter"), the titles of the genres chosen there, sorted as picked in the sort dialog
 * (last added first unless alphabetical is picked). Tapping a title opens its detail. A page
 * of another feed (a channel's) names its own title and feed.
 */
open class CatalogFragment : BaseFragment(), CatalogView, FeedClickListener {

    companion object {
        private const val MOVIE_PROGRAM_TYPE = "movie"
        private const val SERIES_PROGRAM_TYPE = "series"
        private const val ORIGIN_FILTER = "filter"
        /**
         * Each load asks for positions 0 to PAGE_SIZE - 1, that is 0 to 49; load() never passes
         * any other start than 0.
         */
        private const val PAGE_SIZE = 50

        fun getMovieProgramType() = MOVIE_PROGRAM_TYPE

        fun getSeriesProgramType() = SERIES_PROGRAM_TYPE
    }

    private var presenter: CatalogPresenter? = null
    private var adapter: CatalogAdapter? = null
    private var themeId = ThemeId.NORMAL
    /**
     * lastAdded and alphabetical are always opposites once a sort is picked; before that the page
     * sorts by last added.
     */
    private var lastAdded = true
    private var alphabetical = false

    override fun getLayoutResId(): Int = R.layout.fragment_catalog

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // A missing theme_id, or one that is not a ThemeId, falls back to NORMAL.
        themeId = args.getSerializable("theme_id") as? ThemeId ?: ThemeId.NORMAL
        view.findViewById<TextView>(R.id.catalogTitle).text = pageTitle()
        val theme = app.theme4.ThemeFactory(themeId).footerTheme
        adapter = CatalogAdapter(theme, args.getBoolean(CatalogNavigator.KEY_FRENCH_FLAG)).also { it.listener = this }
        view.findViewById<RecyclerView>(R.id.catalogList).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = this@CatalogFragment.adapter
        }
        view.findViewById<Button>(R.id.catalogSort)?.apply {
            text = getMessagesProvider()?.getString(R.string.sortBy)
            // The sort button is shown only on the filter page, and the safe call lets a layout
            // without it still work.
            visibility = if (isFilterPage()) View.VISIBLE else View.GONE
            setOnClickListener { showSortDialog() }
        }
        val sdk = getSdkFacade()
        // Without an SDK facade the presenter is built with null services.
        presenter = CatalogPresenter(getMessagesProvider(), sdk?.catalogService, sdk?.geoManager, this)
        load()
    }

    override fun onDestroyView() {
        // The presenter is handed a null view before the fragment's view is torn down.
        presenter?.setView(null)
        super.onDestroyView()
    }

    protected open fun pageTitle(): String? = requireArguments().getString(CatalogNavigator.KEY_SECTION_TITLE)

    /** The feed's address; none shows the page empty. */
    protected open fun feedUrl(): String? = requireArguments().getString(CatalogNavigator.KEY_URL)

    private fun isFilterPage() = requireArguments().getString(CatalogNavigator.KEY_ORIGIN) == ORIGIN_FILTER

    /**
     * The program type of the tab the page was opened from: its movies, its series, or both.
     */
    private fun programType(): String = when (requireArguments().getInt(CatalogNavigator.KEY_SECTION_INDEX)) {
        // The tab's section index is matched against the descriptors' row and banner values; any
        // other index gives an empty program type.
        app.explore.tabs.HomeLayoutDescriptors.getTypeRow() -> MOVIE_PROGRAM_TYPE
        app.explore.tabs.HomeLayoutDescriptors.getTypeBanner() -> SERIES_PROGRAM_TYPE
        else -> ""
    }

    private fun load() {
        // Clearing first keeps a reload after a new sort from showing the old order while the new
        // one loads.
        adapter?.clear()
        if (isFilterPage()) {
            // The genre ids come from the activity's HomeViewModel, where LayoutFragment.openGenre
            // stores the one genre tapped; no value gives an empty list.
            val genres = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java).genreIds.value.orEmpty()
            // FilterOptions takes its values by position: the genres first, then lastAdded and
            // alphabetical in the fourth and fifth places.
            val options = FilterOptions(genres.toMutableList(), false, false, lastAdded, alphabetical, mutableListOf(), false, false)
            presenter?.loadFilteredPage(false, emptySet(), options, programType(), 0, PAGE_SIZE - 1)
        } else {
            // With no feed URL the presenter is never called and the page shows empty.
            feedUrl()?.let { presenter?.loadFeedPage(false, it, 0, PAGE_SIZE - 1, true) } ?: showEmpty()
        }
    }

    /**
     * The sort picker: the page loads again in the order picked.
     */
    fun showSortDialog() {
        val dialog = SortDialog(requireContext(), getMessagesProvider(), themeId)
        dialog.setListener { sortBy ->
            alphabetical = sortBy[1] == true
            lastAdded = !alphabetical
            load()
        }
        dialog.show()
    }

    override fun onItemClick(feed: Feed, position: Int) {
        TitleDetailNavigation.INSTANCE.navigateToDetail(
            requireContext(), feed, null, "", false, false, 0, 0, findNavController(), themeId, null, null
        )
    }

    override fun showFeeds(feeds: List<Feed>) {
        adapter?.setFeeds(feeds.toMutableList())
    }

    override fun showFilteredFeeds(feeds: List<Feed>) = showFeeds(feeds)

    override fun showEmpty() {
        adapter?.clear()
        view?.findViewById<View>(R.id.catalogEmpty)?.visibility = View.VISIBLE
    }

    /**
     * A load error and a filter error both show the same empty message as an empty result.
     */
    override fun showError(error: FenvaTixError?) = showEmpty()

    override fun showFilterError(error: FenvaTixError?) = showEmpty()

    override fun showLoading() = showProgress()

    override fun hideLoading() = hideProgress()

    override fun showProgress() {
        // Starting the progress hides any empty message left from an earlier load.
        view?.findViewById<View>(R.id.catalogEmpty)?.visibility = View.GONE
        view?.findViewById<ProgressBar>(R.id.catalogProgress)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        view?.findViewById<ProgressBar>(R.id.catalogProgress)?.visibility = View.GONE
    }
}
