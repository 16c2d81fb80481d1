package com.lanlemex.starz.ui.features.medialist.continuewatching

import app.episodes.MyListPresenter
import com.fenvatix.sdk.model.peg.mediacatalog.MediaList
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.features.medialist.MediaListFragment

/**
 * The continue-watching screen that the account menu's row opens (actions.ContinueWatchingHandler):
 * the titles the user has started, with how much of each was watched (the backend's watch list,
 * MyListPresenter.loadMediaList).
 */
class ContinueWatchingFragment : MediaListFragment() {

    override val titleResId: Int = R.string.started

    override val listType = MediaList.MEDIALIST_TYPE.WATCH_LIST

    override fun load(presenter: MyListPresenter) = presenter.loadMediaList(0, PAGE_SIZE)

    companion object {
        /**
         * The row's action; the navigation to this screen is the menu's (SettingsFragment).
         */
        fun handleAction() {
        }
    }
}
