package app.home.adapter

import androidx.annotation.LayoutRes
import com.lanlemex.shoq.R

/**
 * The view types of the home list's rows and of the items inside a row, with the layout each
 * inflates.
 */
enum class ViewType(val type: Int, @LayoutRes val layoutRes: Int) {
    TYPE_HERO(0, R.layout.item_module_hero),
    TYPE_TITLES(1, R.layout.item_module_list),
    TYPE_CONTINUE_WATCHING(2, R.layout.item_module_list),
    TYPE_LIST(3, R.layout.item_module_list),
    TYPE_EXPLORE(4, R.layout.item_module_explore),
    TYPE_HERO_STATIC(5, R.layout.item_module_hero_static),
    TYPE_RATING(6, R.layout.item_module_rating),
    TYPE_GENRES(7, R.layout.item_module_list),
    TYPE_CHANNELS(8, R.layout.item_module_list),
    TYPE_TITLE(9, R.layout.list_item_title),
    TYPE_TOP_TEN(10, R.layout.list_item_top_ten),
    TYPE_CONTINUE_WATCHING_TITLE(11, R.layout.list_item_continue_watching);

    companion object {
        fun of(type: Int): ViewType = values().first { it.type == type }
    }
}
