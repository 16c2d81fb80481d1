package com.lanlemex.starz.ui.features.downloads

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.SelectableListFragment
import app.detail.TitleDetailNavigation
import app.download.ui.DownloadListAdapter
import app.download.ui.DownloadListener
import app.downloads.list.DownloadsPresenter
import app.downloads.list.ItemListView
import app.downloads.ui.DownloadTitlePresenter
import app.theme.ThemeFactory.ThemeId
import location.GeoLocationChecker
import app.ui.ViewIds
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.features.player.PlayerActivity
import model.DownloadItem
import model.EpisodeDownload
import model.MovieDownload
import com.fenvatix.sdk.utils.AssetTypeUtils

/**
 * The downloads tab: the user's downloads as the downloads database holds them
 * (app.downloads.list.DownloadsPresenter), each row with its state and progress
 * (app.download.ui.DownloadListAdapter); the toolbar's edit mode selects rows and deletes them,
 * and its settings action opens the download settings.
 */
class DownloadsFragment : SelectableListFragment<DownloadListAdapter>(), ItemListView, DownloadListener {

    private var listPresenter: DownloadsPresenter? = null

    /** What a row's status menu (pause, resume, delete) acts through, as on the title's detail. */
    private var downloads: DownloadTitlePresenter? = null

    override fun getLayoutResId(): Int = R.layout.fragment_downloads

    override fun getTitleResId(): Int = R.string.downloads

    override fun getMenuResId(): Int = R.menu.menu_downloads

    override fun createPresenter(): DownloadListAdapter = createListPresenter()

    override fun createListPresenter(): DownloadListAdapter {
        val rating = sdkFacade?.user?.settings?.parentalControl
        return DownloadListAdapter(this, messagesProvider, rating, true, downloads) { listPresenter?.loadDownloads() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val facade = sdkFacade
        downloads = facade?.let {
            DownloadTitlePresenter(messagesProvider, it.user, it.loginState, it.deviceManager, it.networkStatus,
                GeoLocationChecker(resources.getStringArray(R.array.country_codes_iso), it.geoManager),
                it.downloadManager, it.analytics, AssetTypeUtils(), it.playbackSession, it.playerManager,
                it.accountState, it.catalogManager, null)
        }
        super.onViewCreated(view, savedInstanceState)
        val toolbar = view.findViewById<Toolbar>(ViewIds.toolbar)
        toolbar.title = messagesProvider?.getString(titleResId)
        (activity as? AppCompatActivity)?.setSupportActionBar(toolbar)
        view.findViewById<RecyclerView>(ViewIds.rvDownloads).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = presenter
        }
        listPresenter = DownloadsPresenter(messagesProvider, facade?.user, facade?.sessionConfig,
            facade?.downloadManager, facade?.entitlementManager, this)
        listPresenter?.onViewReady()
    }

    override fun onResume() {
        super.onResume()
        downloads?.showStorageWarning()
    }

    override fun onPause() {
        downloads?.showEmptyState()
        super.onPause()
    }

    override fun onDestroyView() {
        listPresenter?.setView(null)
        super.onDestroyView()
    }

    override fun showItems(list: List<DownloadItem>) {
        presenter?.clearItems()
        presenter?.appendItems(list, list.size)
        editMenuItem?.isVisible = list.isNotEmpty()
    }

    /** The selected rows' downloads are deleted (their files and their rows in the database). */
    override fun deleteSelected() {
        val selected = presenter?.selectedItems?.toList().orEmpty()
        presenter?.items?.removeAll(selected)
        presenter?.notifyDataSetChanged()
        listPresenter?.deleteDownloads(selected.map { it.downloadId() }.toMutableList())
    }

    /** What the presenter shows once downloads are deleted: the edit mode ends. */
    override fun showError() {
        actionMode?.finish()
        editMenuItem?.isVisible = presenter?.itemCount ?: 0 > 0
    }

    override fun showFilters(list: List<EpisodeDownload>) {
    }

    override fun showLoading() = showProgress()

    override fun showProgress() {
        view?.findViewById<View>(ViewIds.progressLoading)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        view?.findViewById<View>(ViewIds.progressLoading)?.visibility = View.GONE
    }

    /** A series' row opens the series' detail page, where its seasons and episodes are. */
    override fun onDownloadClicked(downloadItem: DownloadItem?, num: Int?) {
        val series = downloadItem ?: return
        findNavController().navigate(R.id.actionToDetail, TitleDetailNavigation.INSTANCE.buildArguments(series.downloadId(), series.title,
            "", "", false, false, 0, 0, ThemeId.NORMAL, false, series.addonName(), null))
    }

    /** A finished movie's row plays it from the device (PlayerActivity's offline player, player2.OfflineFragment). */
    override fun onMovieDownloadClicked(movieDownload: MovieDownload?, num: Int?) {
        val download = movieDownload?.takeIf { it.downloadState == 3 } ?: return
        startActivity(Intent(requireContext(), PlayerActivity::class.java)
            .putExtra(PlayerActivity.EXTRAS.titleIdKey, download.downloadId())
            .putExtra(PlayerActivity.EXTRAS.contentTypeKey, PlayerActivity.PlayerExtras.ContentType.OFFLINE)
            .putExtra(PlayerActivity.extraKey, download.title))
    }
}
