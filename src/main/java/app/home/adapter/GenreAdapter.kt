/*
 * Shows Genre rows in a RecyclerView through a ListAdapter that diffs in the background, inflating
 * list_item_genre into GenreHolder. Rows bind only once both the public listener property and
 * setModule have been set; if either is null the holder is left unbound.
 */
package app.home.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.MessagesContract
import app.episodes.inflate2
import app.holder.GenreHolder
import app.theme3.ExploreTheme
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.features.home.adapter.Genre
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule

open class GenreAdapter(
    private var imageLoader: MessagesContract?,
    val layoutTheme: ExploreTheme
) :
    ListAdapter<Genre, RecyclerView.ViewHolder>(AsyncDifferConfig.Builder(GenreDiffCallback()).build()) {
    private var module: AbstractModule? = null
    /**
     * Set directly as a property, unlike module, which goes through setModule.
     */
    var listener: ModuleListener? = null

    fun setModule(module: AbstractModule) {
        this.module = module
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val genreHolder = holder as GenreHolder
        listener?.let { listener ->
            module?.let { module ->
                val genre = getItem(position)
                genreHolder.bindGenre(genre, module, position, listener)

            }
        }
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    /**
     * One view type for every position, since all rows use the same layout.
     */
    override fun getItemViewType(position: Int): Int {
        return ViewType.TYPE_GENRES.type
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding =
            inflate2(parent, R.layout.list_item_genre)
        return GenreHolder(binding, imageLoader, layoutTheme)
    }

    /**
     * Identity is the id, and contents are the title plus the id, so a renamed genre is rebound in
     * place: id 5 moving from one title to another counts as the same item with changed contents.
     */
    class GenreDiffCallback : DiffUtil.ItemCallback<Genre>() {

        override fun areItemsTheSame(oldItem: Genre, newItem: Genre): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Genre, newItem: Genre): Boolean {
            return (oldItem.title == newItem.title
                    && oldItem.id == newItem.id)
        }

    }

}
