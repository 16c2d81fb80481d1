/*
 * Backs a RecyclerView list of episodes that has an optional multi-select mode and a trailing
 * loading row. Callers feed pages through appendEpisodes, which uses the requested position to
 * decide whether an empty Episode goes on the end as a loading footer. getItemViewType and
 * onCreateViewHolder then turn that last entry into a progress row. Long clicks add to
 * selectedEpisodes, clicks remove from it, and each row reads it when bound.
 */
package app.episodes

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.SelectionListener
import com.lanlemex.shoq.R
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle
import com.fenvatix.sdk.model.peg.mediacatalog.Episode
import ui.episode.EpisodeViewHolder
import ui.episode.PlaceholderViewHolder

abstract class BaseEpisodeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    SelectionListener, SelectionListener.ItemListener<BasicTitle> {
    private var selectionEnabled: Boolean = false
    private var loadingFooterShown = false
    internal val episodes: MutableList<Episode> = mutableListOf()
    internal val selectedEpisodes: MutableList<Episode> = mutableListOf()
    val hasLoadingFooter: Boolean get() = loadingFooterShown
    var compact = false

    override fun setSelectionMode(enabled: Boolean) {
        selectionEnabled = enabled
        notifyDataSetChanged()
        if (!selectionEnabled) {
            selectedEpisodes.clear()
        }
    }

    /**
     * These values only need to differ from each other, because onCreateViewHolder gives any other
     * type an item holder too.
     */
    private val VIEW_TYPE_ITEM = 123
    private val VIEW_TYPE_LOADING = 124
    override fun getItemViewType(position: Int): Int {
        return if (position == episodes.size - 1 && hasLoadingFooter) VIEW_TYPE_LOADING
        else VIEW_TYPE_ITEM
    }

    fun clearAll() {
        selectionEnabled = false
        episodes.clear()
        selectedEpisodes.clear()
        notifyDataSetChanged()
    }

    /**
     * Only EpisodeViewHolder rows get data here, so the loading placeholder row is left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is EpisodeViewHolder -> {
                val selected = selectedEpisodes.contains(episodes[position])
                holder.bindEpisode(episodes[position], selectionEnabled, selected)
                holder.bindFlag(episodes[position], compact)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_ITEM) {
            createItemViewHolder(parent)
        } else if (viewType == VIEW_TYPE_LOADING) {
            PlaceholderViewHolder(inflate2(parent, R.layout.item_loading_progress))
        } else createItemViewHolder(parent)
    }

    abstract fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    fun isLoadingFooterPosition(position: Int): Boolean {
        return loadingFooterShown && position == episodes.size - 1
    }

    /**
     * The flag guard means only the appended empty Episode is removed and never a real last
     * episode.
     */
    fun removeLoadingFooter() {
        if (loadingFooterShown) {
            episodes.removeAt(episodes.lastIndex)
            notifyDataSetChanged()
            loadingFooterShown = false
        }
    }

    // An empty episode at the end of the list stands for the loading footer row
    fun updateLoadingFooter(position: Int) {
        // Example: with 20 episodes loaded and position 40, 40 - 20 = 20 > 0, so a footer is added
        // and the count becomes 21. With position 20 the difference is 0 and no footer is added.
        loadingFooterShown = (position - episodes.size) > 0
        if (loadingFooterShown) episodes.add(Episode())
    }

    fun appendEpisodes(list: List<Episode>?, position: Int) {
        // A null or empty page resets everything, including the selection and selection mode.
        if (list.isNullOrEmpty()) {
            clearAll()
        } else {
            episodes.addAll(list)
            updateLoadingFooter(position)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount() = episodes.size
    /**
     * The cast fails if the title passed in is not an Episode.
     */
    override fun onItemLongClick(title: BasicTitle?, view: View, position: Int) {
        selectedEpisodes.add(title as Episode)
    }

    override fun onItemClick(title: BasicTitle?, view: View, position: Int) {
        selectedEpisodes.remove(title as Episode)
    }
}
