/*
 * Loads the user's downloads or a series' episodes and passes them to the view. Each load starts
 * on the main scope, reads from the download manager on the IO dispatcher, then awaits enrichment
 * stages in the store's default scope one after another, so each stage gets the list the previous
 * stage returned. Add-on checks read the user's settings, and the display-name language comes from
 * the session config.
 */
package app.downloads.list

import mvp.BasePresenter2
import com.fenvatix.sdk.managers.downloads.DownloadManager
import com.fenvatix.sdk.model.peg.User
import session.SessionConfig
import app.dialogs.MessagesContract
import entitlement.EntitlementManager
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.DownloadItem
import model.EpisodeDownload
import store.DefaultStore
import store.Store

class DownloadsPresenter(
    private val repository: MessagesContract?,
    private var user: User?,
     private val settingsProvider: SessionConfig?,
    private val downloadManager: DownloadManager?,
    private var configProvider: EntitlementManager?,
    view: ItemListView?, private val dispatcher:Store = DefaultStore()) : BasePresenter2<ItemListView?>(view,repository,dispatcher), DownloadsView {

    /**
     * setView replaces this reference. Every view call goes through it null-safely, so a detached
     * view just skips updates.
     */
    private var view: ItemListView? = view




    /**
     * Status must equal "Active" exactly, case included. A null user, settings or addons list
     * yields an empty result.
     */
    fun getActiveAddonNames(): List<String> {
        val addonsArray = ArrayList<String>()
        user?.settings?.addons?.forEach {
            if (it.status == "Active") {
                addonsArray.add(it.name)
            }
        }
        return addonsArray
    }

    override fun deleteDownloads(list: MutableList<String>?) {
        list?.forEach {
            downloadManager?.deleteDownload(it)
        }
        view?.showError()
    }

    /**
     * Mutates each item in place and returns the same list, and a null list comes back as null.
     * The name is lowercased and then capitalized, so "ACTION" becomes "Action".
     */
    private suspend fun addCurrentLangNameToDownload(list: List<DownloadItem>?): List<DownloadItem>? {
        return dispatcher.defaultScope().async {
            list?.forEach {
                it.setLangName(getLocalizedName(it)?.toLowerCase()?.capitalize())
            }
            return@async list
        }.await()
    }

    private suspend fun addCurrentLangNameToEpisode(list: List<EpisodeDownload>?): List<EpisodeDownload>? {
        return dispatcher.defaultScope().async {
            list?.forEach {
                it.setLangName(getLocalizedName(it)?.toLowerCase()?.capitalize())
            }
            return@async list
        }.await()
    }


    /**
     * Looks up each image by the item's download id. With no manager, the image is set to null.
     */
    private suspend fun addImageToDownload(list: List<DownloadItem>?): List<DownloadItem>? {
        return dispatcher.defaultScope().async {
            list?.forEach {
                it.setImage(downloadManager?.getDownloadImage(it.downloadId()))
            }
            return@async list
        }.await()
    }

    private suspend fun addImageToEpisode(list: List<EpisodeDownload>?): List<EpisodeDownload>? {
        return dispatcher.defaultScope().async {
            list?.forEach {
                it.setImage(downloadManager?.getDownloadImage(it.downloadId()))
            }
            return@async list
        }.await()
    }


    /**
     * Only "fr" and "ar" pick a non-English name. Any other code, or a null language or provider,
     * falls back to the English name.
     */
    fun getLocalizedName(it: DownloadItem) = when (settingsProvider?.language) {
        "fr" -> it.frenchName()
        "ar" -> it.arabicName()
        else -> it.englishName()
    }



    /**
     * Null, empty and "starz" names are never treated as add-on content, so those items are never
     * pruned.
     */
    fun isValidAddonName(name: String?): Boolean {
        return !name.isNullOrEmpty() && name != "starz"
    }

    /**
     * Rebuilds the active list on every call, so filtering n items reads the settings n times.
     */
    fun isAddonActive(name: String?): Boolean {
        val actives = getActiveAddonNames()
        return actives.isNotEmpty() && actives.contains(name)
    }

    override fun removeDownloads(list: MutableList<String>?) {
        list?.forEach {
            downloadManager?.removeDownload(it)
        }
        view?.showLoading()
    }

    // Drops downloads whose add-on is no longer active from the list and deletes them from storage
    private suspend fun removeAddonContentIfNeeded(list: MutableList<DownloadItem>?): MutableList<DownloadItem>? {
        return dispatcher.defaultScope().async {
            // For example, an item with add-on "x" is pruned when "x" is not active. An item
            // tagged "starz" is always kept.
            val downloadsWithAddons =
                list?.filter { isValidAddonName(it.addonName()) && !isAddonActive(it.addonName()) }
            if (!downloadsWithAddons.isNullOrEmpty()) {
                // Removes the items from the caller's own list, which is the same instance that
                // gets returned.
                list?.removeAll(downloadsWithAddons)
                // The storage deletions run on the main scope without being awaited, so the
                // trimmed list can reach the view before they finish.
                dispatcher.mainScope().launch {

                    for (it in downloadsWithAddons) {
                        downloadManager?.deleteDownload(it.downloadId())
                    }
                }
            }

            return@async list
        }.await()
    }

    override fun setView(view: ItemListView?) {
        this.view = view
    }

    override fun loadDownloadedEpisodes(seriesId: String) {


        // Episodes skip add-on pruning and only get images and localized names.
        dispatcher.mainScope().launch {
            view?.showProgress()
            val downloads = getCurrentDownloadsWithParentId(seriesId)
            val copy = addImageToEpisode(downloads)
            val copy2 = addCurrentLangNameToEpisode(copy)
            view?.hideProgress()
            view?.showFilters(copy2)
        }
    }

    fun loadDownloads() {
        dispatcher.mainScope().launch {
            view?.showProgress()
            val downloads = getCurrentDownloads()
            // Cast to a mutable list because pruning removes entries in place.
            val copy = downloads as MutableList<DownloadItem>
            // Pruning runs first, so images are never fetched for items that are about to be
            // dropped.
            val copy2 = removeAddonContentIfNeeded(copy)
            val copy3 = addImageToDownload(copy2)
            val copy4 = addCurrentLangNameToDownload(copy3)
            view?.hideProgress()
            view?.showItems(copy4)
        }
    }

    override fun isUnblocked(): Boolean? {
       // equals on a nullable string returns false for a null level, so this never returns null.
       val blockingLevelFrench = configProvider?.getConditionalBlocking()?.blockingLevelFrench
        return blockingLevelFrench.equals("UNBLOCK", ignoreCase = true)
    }

    override fun onViewReady() {
        loadDownloads()
    }

    private suspend fun getCurrentDownloads() : List<DownloadItem> {
        // Reads on the IO dispatcher and resumes the caller's main-scope coroutine with the
        // result.
        return withContext(dispatcher.ioDispatcher()) {
            return@withContext downloadManager?.getDownloads() as List<DownloadItem>
        }
    }

    private suspend fun getCurrentDownloadsWithParentId(seriesId : String) : List<EpisodeDownload> {
        return withContext(dispatcher.ioDispatcher()) {
            return@withContext downloadManager?.getDownloadsByParentId(seriesId) as List<EpisodeDownload>
        }
    }



}
