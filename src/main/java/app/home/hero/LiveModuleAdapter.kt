/*
 * Shows live titles in a carousel that scrolls endlessly. With two or more titles it reports
 * Int.MAX_VALUE rows and maps each row back onto the real list by modulo. bindModule must run
 * before any binding, because onBindViewHolder hands the lateinit abstractModule to every
 * LiveTitleHolder. Clicks come back through itemCallback and reach onTitleClick as a LayoutTitle.
 */
package app.home.hero

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.MessagesContract
import app.catalog4.CatalogAdapter2
import app.episodes.inflate
import app.holder.LiveTitleHolder
import app.home.adapter.ModuleListener
import app.home.adapter.ViewType
import app.resources2.SdkFacade
import app.theme3.ExploreTheme
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.features.home.layout.LayoutFragment
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule
import com.fenvatix.sdk.model.peg.mediacatalog.module.MediaModule
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.ModuleResponseTitles

class LiveModuleAdapter(
    private val theme: ExploreTheme,
    private val fragmentProvider: SdkFacade?,
    private val itemClickHandler: MessagesContract?,
    val onTitleClick: (item: LayoutTitle) -> Unit,
) : ListAdapter<LayoutTitle, RecyclerView.ViewHolder>(AsyncDifferConfig.Builder(CatalogAdapter2.DiffCallback()).build()) {


    /**
     * Holds the module that every bound row receives; reading it before bindModule throws.
     */
    lateinit var abstractModule: MediaModule

    private val itemCallback = object : ModuleListener {
        override fun onItemClicked(item: Any, module: AbstractModule, position: Int) {
            // The cast holds only while holders report the LayoutTitle they were bound with.
            onTitleClick(item as LayoutTitle)
        }
    }

    fun bindModule(module: ModuleResponseTitles) {
        // Only id and titles are copied from the response into the new MediaModule.
        abstractModule = MediaModule().apply {
            id = module.id
            titles = module.titles
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val liveHolder = holder as LiveTitleHolder
        // Takes the layout direction from the current configuration so that recycled rows follow
        // the locale.
        liveHolder.rootView.layoutDirection =
            liveHolder.rootView.context.resources.configuration.layoutDirection

        // Positions wrap around so the list scrolls endlessly
        val modulePosition = position % titleCount
        // With three titles, row 7 maps to index 1.
        val item = getItem(modulePosition)
        liveHolder.bind(
            item,
            abstractModule,
            modulePosition,
            itemCallback
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = LiveTitleHolder(
        view = parent.inflate(R.layout.layout_module_live_list),
        theme = theme,
        strings = itemClickHandler,
        extras = null,
        enabled = LayoutFragment.shouldUseChannelStyle(fragmentProvider?.user),
        fragmentProvider?.user
    )

    override fun getItemCount(): Int {
        val count = titleCount
        // With zero or one title the real count is returned, so a single title is not repeated
        // endlessly.
        return if (count < 2) return count else Int.MAX_VALUE
    }

    override fun getItemViewType(position: Int): Int {
        // Every row shares one view type, so all rows come from the single LiveTitleHolder layout.
        return ViewType.TYPE_HERO.type
    }

    val titleCount: Int
        get() {
            return currentList.size
        }

}
