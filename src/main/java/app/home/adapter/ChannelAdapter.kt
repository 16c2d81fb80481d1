/*
 * Shows Channel rows in a RecyclerView, with list diffs computed off the main thread through
 * AsyncDifferConfig. Each row inflates list_item_channel into a ChannelItemHolder that gets the
 * image loader, theme and user. Binding depends on setModule having been called; until then
 * onBindViewHolder does nothing, while setListener is optional and a missing listener is passed on
 * as null.
 */
package app.home.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.channel.Channel
import app.dialogs.MessagesContract
import app.episodes.inflate2
import app.holder.ChannelItemHolder
import app.theme3.ExploreTheme
import com.lanlemex.shoq.R
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule

open class ChannelAdapter(
    private var imageLoader: MessagesContract?,
    val layoutTheme: ExploreTheme,
    private val user: User?
) : ListAdapter<Channel, RecyclerView.ViewHolder>(AsyncDifferConfig.Builder(ChannelDiffCallback()).build()) {
    private var module: AbstractModule? = null
    private var listener: ModuleListener? = null

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns ChannelItemHolder.
        val channelHolder = holder as ChannelItemHolder
        module?.let {
            val channel = getItem(position)
            channelHolder.bind(channel, it, pos = position, listener)
        }
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun getItemViewType(position: Int): Int {
        return ViewType.TYPE_CHANNELS.type
    }

    fun setModule(module: AbstractModule) {
        this.module = module
    }

    fun setListener(listener: ModuleListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemBinding =
            inflate2(parent, R.layout.list_item_channel)
        return ChannelItemHolder(itemBinding, imageLoader, layoutTheme, user)
    }

    /**
     * Both checks use full equality, so a channel whose data changed is treated as a different
     * item, and DiffUtil shows a removal plus an insertion instead of rebinding in place.
     */
    class ChannelDiffCallback : DiffUtil.ItemCallback<Channel>() {
        override fun areItemsTheSame(oldItem: Channel, newItem: Channel): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Channel, newItem: Channel): Boolean {
            return oldItem == newItem
        }
    }
}
