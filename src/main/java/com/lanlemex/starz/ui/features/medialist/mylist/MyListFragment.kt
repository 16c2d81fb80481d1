package com.lanlemex.starz.ui.features.medialist.mylist

import app.episodes.MyListPresenter
import com.fenvatix.sdk.model.peg.mediacatalog.MediaList
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.features.medialist.MediaListFragment

/**
 * The My List screen that the account menu's row opens (actions.MyListSettingsHandler): the titles
 * on the user's My List (MyListPresenter.loadMyList).
 */
class MyListFragment : MediaListFragment() {

    override val titleResId: Int = R.string.my_list

    override val listType = MediaList.MEDIALIST_TYPE.MY_STARZ_LIST

    override fun load(presenter: MyListPresenter) = presenter.loadMyList(0, PAGE_SIZE)
}
