/*
 * Shows a list of Feed items in a RecyclerView, each in a FeedViewHolder built from one layout
 * with the given theme and title setting; every change to the list (add, replace, clear) is
 * followed by a full refresh.
 */
package app.catalog4

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.theme3.CatalogTheme
import com.lanlemex.shoq.R
import com.fenvatix.sdk.model.peg.mediacatalog.Feed

open class CatalogAdapter(
    private val theme: CatalogTheme,
    private val showTitles: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var feeds = mutableListOf<Feed>()
    open var listener: FeedClickListener? = null

    fun addFeeds(feeds: List<Feed>) {
        for (feed in feeds)
            this.feeds.add(feed)
        // Refreshes once after the whole batch rather than per item.
        notifyDataSetChanged()
    }

    fun setFeeds(feeds: MutableList<Feed>) {
        // Keeps the caller's list itself, so later addFeeds or clear calls change that same list.
        this.feeds = feeds
        notifyDataSetChanged()
    }

    fun clear() {
        feeds.clear()
        notifyDataSetChanged()
    }

    // Items are only bound once a click listener has been set
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        listener?.let { clickListener ->
            (holder as? FeedViewHolder)?.run {
                val feed = feeds[position]
                bind(feed, position, clickListener)
            }
        }
    }

    override fun getItemCount(): Int = feeds.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FeedViewHolder(parent.inflate(R.layout.list_item_catalog), theme, showTitles)
    }
}
