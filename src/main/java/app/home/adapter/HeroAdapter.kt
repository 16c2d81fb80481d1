/*
 * Drives a looping hero carousel of LayoutTitle items. With two or more titles the adapter reports
 * Integer.MAX_VALUE positions and maps each one back onto the real list by modulo, so scrolling
 * seems endless; with zero or one title the real size is used. Binding needs both setModule and
 * setListener to have been called, otherwise rows stay unbound.
 */
package app.home.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.episodes.inflate2
import app.holder.FeaturedTitleHolder
import app.theme3.ExploreTheme
import com.lanlemex.shoq.R
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle
import java.util.HashMap

class HeroAdapter(
    val homeTheme: ExploreTheme,
    private val looping: Boolean,
    private val extras: HashMap<String, String>?,
    private val autoPlay: Boolean,
    private val user: User?
) : ListAdapter<LayoutTitle, RecyclerView.ViewHolder>(AsyncDifferConfig.Builder(
    LayoutTitleDiffCallback()).build()) {
    private var listener: ModuleListener? = null
    private var module: AbstractModule? = null

    /**
     * Read from currentList on each access, so it tracks the most recently submitted list.
     */
    val itemsSize get() = currentList.size
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val featuredHolder = holder as FeaturedTitleHolder
        // For example, with 3 titles position 7 binds title 7 % 3 = 1. With no titles getItemCount
        // returns 0, so this never runs and the modulo never divides by zero.
        val newPosition = position % itemsSize
        listener?.let { listener ->
            module?.let { module ->
                val title = getItem(newPosition)
                featuredHolder.bind(title, module, newPosition, listener)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding = inflate2(parent, R.layout.list_item_hero)
        // The looping flag is passed as frenchAudio and autoPlay as addonAvailable.
        return FeaturedTitleHolder(
            view = itemBinding,
            theme = homeTheme,
            frenchAudio = looping,
            extras = extras,
            addonAvailable = autoPlay,
            user = user
        )
    }

    // With two or more titles the count is effectively endless; positions wrap in onBindViewHolder
    override fun getItemCount(): Int {
        return if (itemsSize < 2) itemsSize
        else Integer.MAX_VALUE
    }

    override fun getItemViewType(position: Int): Int {
        return ViewType.TYPE_HERO.type
    }

    fun setModule(module: AbstractModule) {
        this.module = module
    }

    fun setListener(listener: ModuleListener) {
        this.listener = listener
    }
}
