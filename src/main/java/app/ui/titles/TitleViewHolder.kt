/*
 * Binds a title to a grid cell. It loads the poster thumbnail with Glide or shows the theme
 * placeholder, shows a flag when the title has French audio, and forwards clicks to a listener.
 * Cell width is the screen width divided by the per-device item count, and height follows the
 * landscape ratio. updateLayoutParams applies that size before each thumbnail load.
 */
package app.ui.titles

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.home2.ModuleListHolder
import app.theme3.Theme
import app.ui.ViewIds
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.google.android.material.imageview.ShapeableImageView
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle
import com.fenvatix.sdk.model.peg.mediacatalog.Feed
import com.fenvatix.sdk.model.peg.mediacatalog.Title
import com.fenvatix.sdk.utils.DeviceUtils
import com.fenvatix.sdk.utils.PegContentUtils
import com.bumptech.glide.load.engine.DiskCacheStrategy

class TitleViewHolder(itemView: View, var detailTheme: Theme, var frenchAudio: Boolean) : RecyclerView.ViewHolder(itemView) {

    /**
     * For example, a 1080-pixel screen with a span of 3 gives a width of 360. A ratio of 0.5 then
     * gives a height of 180, and any fraction is truncated toward zero.
     */
    fun calculateHeight(span: Int): Int {
        return (calculateWidth(span) * applyScale(ModuleListHolder.getRatioLandscape())).toInt()
    }

    /**
     * Returns the ratio unchanged, so the height is exactly the width times the landscape ratio.
     */
    fun applyScale(ratio: Double): Double {
        return ratio
    }

    fun calculateWidth(span: Int): Int {
        // Integer division drops the remainder, so the cells can fall a few pixels short of the
        // full width.
        return getScreenWidth() / span
    }

    fun bind(title: Title, listener: TitleClickListener) {
        loadThumbnail(title)
        val flagImage: ImageView? = itemView.findViewById(ViewIds.flagImage)
        updateFlagVisibility(title, flagImage)
        itemView.setOnClickListener{ notifyTitleClicked(listener, title, it) }
    }

    // Poster thumbnail, otherwise a lookup among the other thumbnails
    fun findThumbnail(feed: Feed): BasicTitle.Thumbnail? {
        // Tries the "PST" key directly before handing the whole map to PegContentUtils.
        return feed.thumbnails["PST"] ?:
                PegContentUtils.findThumbnail("PST", feed.thumbnails)
    }

    fun buildRequestOptions(): RequestOptions {
        return RequestOptions()
            .error(detailTheme.placeholderImage())
            .placeholder(detailTheme.placeholderImage())
            .diskCacheStrategy(DiskCacheStrategy.DATA)
            .priority(Priority.HIGH)
    }

    fun getItemSpan(): Int {
        val isTablet = DeviceUtils.isTablet(itemView.context)
        return if (isTablet) ModuleListHolder.getTabletItemCount() else ModuleListHolder.getPhoneItemCount()
    }

    fun getScreenWidth(): Int {
        val displayMetrics = DisplayMetrics()
        (itemView.context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    fun updateLayoutParams() {
        val layoutParams = FrameLayout.LayoutParams(
            calculateWidth(getItemSpan()), calculateHeight(getItemSpan())
        )
        if (DeviceUtils.isTablet(itemView.context)) {
            // Tablets get a 5-pixel end margin and phones get 25, and these values are raw pixels.
            layoutParams.setMargins(0, 0, 5, 0)
        } else {
            layoutParams.setMargins(0, 0, 25, 0)
        }
        itemView.findViewById<ShapeableImageView>(ViewIds.image)?.layoutParams = layoutParams

        // Requires the layout to contain a flag image with FrameLayout params, or this line
        // throws. The flag takes the cell width but keeps its own height.
        val flagLayoutParams = itemView.findViewById<ImageView>(ViewIds.flagImage).layoutParams as FrameLayout.LayoutParams
        flagLayoutParams.width = calculateWidth(getItemSpan())
        if (DeviceUtils.isTablet(itemView.context)) {
            flagLayoutParams.setMargins(0, 0, 5, 0)
        } else {
            flagLayoutParams.setMargins(0, 0, 25, 0)
        }
    }

    fun loadThumbnail(feed: Feed) {
        // A null or empty map and a map without a usable thumbnail both fall back to the
        // placeholder.
        if (feed.thumbnails?.isNotEmpty() == true) {
            val thumbnail = findThumbnail(feed)
            if (thumbnail != null) {
                updateLayoutParams()
                val imageView: ShapeableImageView? = itemView.findViewById(ViewIds.image)
                imageView?.let {
                    Glide.with(itemView.context)
                        .load(thumbnail.url)
                        .apply(buildRequestOptions())
                        .into(imageView)
                }
            } else {
                setPlaceholderImage()
            }
        } else {
            setPlaceholderImage()
        }
    }

    fun setPlaceholderImage() {
        itemView.findViewById<AppCompatImageView>(ViewIds.image)?.let {
            // Clears any pending Glide request first, so an earlier slow load cannot replace the
            // placeholder in a reused holder.
            Glide.with(itemView.context).clear(it)
            it.setImageResource(detailTheme.placeholderImage())
        }
    }

    fun notifyTitleClicked(listener: TitleClickListener, title: Title, view: View) {
        listener.onTitleClick(title)
    }

    fun updateFlagVisibility(title: Title, flagImage: ImageView?) {
        // Whether the flag shows depends on hasFrenchAudio, given this holder's frenchAudio
        // setting.
        flagImage?.let { it.visibility = if (title.hasFrenchAudio(frenchAudio)) View.VISIBLE else View.GONE }
    }
}
