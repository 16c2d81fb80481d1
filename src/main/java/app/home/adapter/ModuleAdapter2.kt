package app.home.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.MessagesContract
import app.episodes.inflate2
import app.holder.ContinueWatchingHolder
import app.holder.TitleCardHolder
import app.holder.TopTenItemHolder
import app.home2.ModuleListHolder
import app.theme3.ExploreTheme
import com.lanlemex.starz.StarzApplication
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle
import java.util.HashMap

/**
 * The cards of one row of titles. The row's list key picks the card: the holder's own key (the
 * landscape continue watching row), else the module's category (the top ten row), else a poster
 * card. Cards are bound once the row has its module and listener. The top ten cards load their
 * rank images from the config's CDN.
 */
class ModuleAdapter2(
    private val strings: MessagesContract?,
    private val theme: ExploreTheme,
    private val frenchAudio: Boolean,
    private val extras: HashMap<String, String>?,
    private val addonEnabled: Boolean,
    private var subtitle: String?,
    private val user: User?,
    private val key: String?,
    private val baseUrl: String? = StarzApplication.getInstance()?.getSdkFacade()?.getConfigProvider()?.getCdnImageBaseUrl()
) : ListAdapter<LayoutTitle, RecyclerView.ViewHolder>(AsyncDifferConfig.Builder(LayoutTitleDiffCallback()).build()) {

    private var listener: ModuleListener? = null
    private var module: AbstractModule? = null

    fun setListener(listener: ModuleListener) {
        this.listener = listener
    }

    fun setModule(module: AbstractModule) {
        this.module = module
    }

    fun setSubtitle(subtitle: String?) {
        this.subtitle = subtitle
    }

    /**
     * A placeholder (a title with no program type, shown until the row's titles come) is a plain
     * card in every row, bound without the row's module so that its tap does nothing.
     */
    override fun getItemViewType(position: Int): Int = when (if (getItem(position).programType == null) null else key ?: subtitle) {
        ModuleListHolder.LANDSCAPE.key -> ViewType.TYPE_CONTINUE_WATCHING_TITLE
        ModuleListHolder.topTenListKey -> ViewType.TYPE_TOP_TEN
        else -> ViewType.TYPE_TITLE
    }.type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflate2(parent, ViewType.of(viewType).layoutRes)
        return when (ViewType.of(viewType)) {
            ViewType.TYPE_CONTINUE_WATCHING_TITLE -> ContinueWatchingHolder(view, strings, theme, extras, addonEnabled, user)
            ViewType.TYPE_TOP_TEN -> TopTenItemHolder(strings, view, theme, frenchAudio, extras, addonEnabled, user, baseUrl)
            else -> TitleCardHolder(strings, view, theme, frenchAudio, extras, addonEnabled, user)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val listener = listener ?: return
        val title = getItem(position)
        when (holder) {
            is TopTenItemHolder -> holder.bind(title, module, position, listener, currentList.size)
            is TitleCardHolder -> holder.bind(title, module.takeIf { title.programType != null }, position, listener)
        }
    }
}
