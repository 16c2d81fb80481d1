package app.home.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.MessagesContract
import app.home2.CarouselViewHolder
import app.home2.ContentRowHolder
import app.home2.ExploreRowHolder
import app.home2.GenreRowHolder
import app.home2.HeroStaticViewHolder
import app.home2.MapSectionHolder
import app.home2.ModuleListHolder
import app.home2.RatingViewHolder
import app.home2.SimpleCarouselViewHolder
import app.home2.TitledMapHolder
import app.theme3.ExploreTheme
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule.MODULE_TYPE
import java.util.HashMap

/**
 * The home list's rows by module type: which view type a module gets, the layout of that type,
 * the holder it builds and how the holder is bound. The hero pager loops and plays as the flags
 * say, and rows of titles show their cards with the given tracking extras; id is the layout's.
 */
class ViewTypeFactory(
    private val autoPlay: Boolean,
    private val extras: HashMap<String, String>?,
    private val strings: MessagesContract?,
    private val looping: Boolean,
    val id: String?
) {

    fun getViewType(type: MODULE_TYPE?): Int = when (type) {
        MODULE_TYPE.hero -> ViewType.TYPE_HERO
        MODULE_TYPE.carousel -> ViewType.TYPE_TITLES
        MODULE_TYPE.cw -> ViewType.TYPE_CONTINUE_WATCHING
        MODULE_TYPE.EXPLORE -> ViewType.TYPE_EXPLORE
        MODULE_TYPE.HERO_STATIC -> ViewType.TYPE_HERO_STATIC
        MODULE_TYPE.RATING -> ViewType.TYPE_RATING
        MODULE_TYPE.GENRES -> ViewType.TYPE_GENRES
        MODULE_TYPE.CHANNELS -> ViewType.TYPE_CHANNELS
        else -> ViewType.TYPE_LIST
    }.type

    fun getLayoutRes(viewType: Int): Int = ViewType.of(viewType).layoutRes

    fun createViewHolder(view: View, viewType: Int, strings: MessagesContract?, theme: ExploreTheme, user: User?): RecyclerView.ViewHolder =
        when (ViewType.of(viewType)) {
            ViewType.TYPE_HERO -> CarouselViewHolder(view, strings, theme, looping, extras, autoPlay, user)
            ViewType.TYPE_TITLES -> MapSectionHolder(view, strings, theme, extras, true, user)
            ViewType.TYPE_CONTINUE_WATCHING -> TitledMapHolder(view, strings, theme, false, extras, true, user, ModuleListHolder.LANDSCAPE.key)
            ViewType.TYPE_EXPLORE -> ExploreRowHolder(view, theme)
            ViewType.TYPE_HERO_STATIC -> HeroStaticViewHolder(view, theme)
            ViewType.TYPE_RATING -> RatingViewHolder(view, strings, theme)
            ViewType.TYPE_GENRES -> GenreRowHolder(view, strings, theme)
            ViewType.TYPE_CHANNELS -> ContentRowHolder(view, strings, theme, user)
            else -> SimpleCarouselViewHolder(view, theme, extras, true, user)
        }

    /**
     * Rows build their inner adapter on the first bind (with the listeners the list adapter has
     * set on them just before), then show the module.
     */
    fun bindViewHolder(holder: RecyclerView.ViewHolder, module: AbstractModule, position: Int, viewType: Int, category: String?) {
        when (holder) {
            is ModuleListHolder -> {
                holder.setUpModuleAdapter(category)
                holder.bindModule(module, position)
            }
            is ContentRowHolder -> {
                holder.setupAdapter()
                holder.bind(module, position)
            }
            is GenreRowHolder -> {
                holder.setupAdapter()
                holder.bind(module, position)
            }
            is ExploreRowHolder -> holder.bind(module, position)
            is HeroStaticViewHolder -> holder.bind(module, position)
            is RatingViewHolder -> holder.bindRating(module, position)
        }
    }
}
