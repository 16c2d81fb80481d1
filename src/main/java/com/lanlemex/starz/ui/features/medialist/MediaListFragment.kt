/*
 * Shows one of the user's media lists as a two-column grid, and subclasses choose which list it is
 * (listType), its title and how it is requested (load). onViewCreated builds the adapter from the
 * user's add-on statuses and attaches it to the RecyclerView. It then creates a MyListPresenter
 * with this fragment as its view and calls load at once. The presenter answers through
 * showLoading, hideLoading, showMediaList and showEmptyState, and onRemoteActionDone asks it for
 * the list again. onDestroyView hands null to attachView.
 */
package com.lanlemex.starz.ui.features.medialist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.detail.TitleDetailNavigation
import app.episodes.GridSpacingDecoration
import app.episodes.MediaListView
import app.episodes.MyListPresenter
import app.episodes2.EpisodeListAdapter
import app.episodes2.EpisodeListener
import app.theme.ThemeFactory.ThemeId
import app.ui.ViewIds
import com.fenvatix.sdk.model.peg.mediacatalog.Episode
import com.fenvatix.sdk.model.peg.mediacatalog.MediaList
import com.fenvatix.sdk.model.peg.mediacatalog.MediaListResponse
import com.lanlemex.shoq.R

/**
 * A list of the user's (My List, continue watching) as the backend holds it, read through
 * MyListPresenter: its titles in a grid (app.episodes2.EpisodeListAdapter), or its empty state;
 * tapping a title opens its detail.
 */
abstract class MediaListFragment : BaseFragment(), MediaListView, EpisodeListener {

    /**
     * Subclasses pass PAGE_SIZE to their presenter call. COLUMNS is the grid's span count and
     * SPACING goes to GridSpacingDecoration.
     */
    companion object {
        const val PAGE_SIZE = 100
        private const val COLUMNS = 2
        private const val SPACING = 8
    }

    /**
     * Both stay null until onViewCreated. Every callback reaches them through safe calls, so a
     * callback that runs before then leaves the grid alone.
     */
    var presenter: MyListPresenter? = null
    var adapter: EpisodeListAdapter? = null

    /** The list's name (the screen's title). */
    abstract val titleResId: Int

    /** This screen's list among the user's media lists. */
    abstract val listType: MediaList.MEDIALIST_TYPE

    /** Asks the presenter for this screen's list. */
    abstract fun load(presenter: MyListPresenter)

    override fun getLayoutResId(): Int = R.layout.fragment_media_list

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val facade = sdkFacade
        view.findViewById<TextView>(ViewIds.textMyList).text = messagesProvider?.getString(titleResId)
        val addons = HashMap<String, String>()
        // Maps each add-on name to its status. With no facade, user, settings or add-ons the map
        // stays empty, and a repeated name keeps the last status.
        facade?.user?.settings?.addons?.forEach { addon -> addons[addon.name] = addon.status }
        adapter = EpisodeListAdapter(this, messagesProvider, addons)
        view.findViewById<RecyclerView>(ViewIds.rvWatchlist).apply {
            layoutManager = GridLayoutManager(context, COLUMNS)
            addItemDecoration(GridSpacingDecoration(SPACING))
            // Inside apply, a bare adapter would mean the RecyclerView's own property, so the
            // fragment's field is named through this@MediaListFragment.
            adapter = this@MediaListFragment.adapter
        }
        // The presenter gets this fragment as its view and load runs right away, so the first
        // request starts during onViewCreated. Any facade part that is missing is passed as null.
        presenter = MyListPresenter(messagesProvider, facade?.loginState, facade?.mediaListApi,
            facade?.catalogService, true, facade?.geoManager, this).also { load(it) }
    }

    override fun onDestroyView() {
        presenter?.attachView(null)
        super.onDestroyView()
    }

    override fun showMediaList(mediaListResponse: MediaListResponse?) {
        // Keeps only the list whose name equals listType. A null response, no lists, no match or
        // null titles all give an empty list. For example, on MyListFragment a response holding
        // MY_STARZ_LIST and WATCH_LIST keeps only the MY_STARZ_LIST titles.
        val titles = mediaListResponse?.mediaLists?.firstOrNull { it.name == listType }?.titles.orEmpty()
        // Clearing first means a reload after onRemoteActionDone replaces the titles instead of
        // adding to them.
        adapter?.clearAll()
        adapter?.appendEpisodes(titles, titles.size)
        // The empty panel is shown for zero titles and hidden otherwise, so it disappears again
        // when a reload finds titles.
        if (titles.isEmpty()) {
            showEmptyState()
        } else {
            view?.findViewById<View>(ViewIds.parentMyListEmpty)?.visibility = View.GONE
        }
    }

    override fun showEmptyState() {
        view?.findViewById<View>(ViewIds.parentMyListEmpty)?.visibility = View.VISIBLE
    }

    /** A title removed or added: the list is read again. */
    override fun onRemoteActionDone() {
        // Reuses the presenter made in onViewCreated. Before that it is null and nothing reloads.
        presenter?.let { load(it) }
    }

    override fun onEpisodeClick(episode: Episode, position: Int?) {
        // Opens the title's detail with the normal theme; the position is not used.
        TitleDetailNavigation.INSTANCE.navigateToDetail(requireContext(), episode, null, "", false, false, 0, 0,
            findNavController(), ThemeId.NORMAL, null, null)
    }

    override fun showLoading() {
        view?.findViewById<View>(ViewIds.progressLoading)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        view?.findViewById<View>(ViewIds.progressLoading)?.visibility = View.GONE
    }
}
