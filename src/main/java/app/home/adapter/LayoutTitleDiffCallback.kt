package app.home.adapter

import androidx.recyclerview.widget.DiffUtil
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle

/**
 * Titles of a row are the same item when their ids match, and show the same when their titles
 * match too.
 */
class LayoutTitleDiffCallback : DiffUtil.ItemCallback<LayoutTitle>() {
    override fun areItemsTheSame(oldItem: LayoutTitle, newItem: LayoutTitle) =
        oldItem.javaClass == newItem.javaClass && oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: LayoutTitle, newItem: LayoutTitle) =
        oldItem.id == newItem.id && oldItem.title == newItem.title
}
