/*
 * Sizes and fills one channel tile in a RecyclerView row, showing its background, logo image and
 * an optional subscription label. bind drives every step: resetLayout first sizes the tile from
 * the screen width and the per-row item count, then the label and subscription icon are set from
 * the channel flags, and the two Glide loads and the click listener follow. The size helpers read
 * the screen width through the view's Activity, so the holder needs an Activity context. Binding
 * stops early when the channel name is null or blank.
 */
package app.holder

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.channel.Channel
import app.dialogs.MessagesContract
import app.home.adapter.ModuleListener
import app.home2.ModuleListHolder
import app.theme3.ExploreTheme
import app.ui.ViewIds
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.ObjectKey
import com.lanlemex.shoq.R
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule
import com.fenvatix.sdk.utils.DeviceUtils
import com.fenvatix.sdk.utils.ImageUtils

open class ChannelItemHolder(
    private val view: View,
    private val strings: MessagesContract?,
    private val theme: ExploreTheme,
    private val user: User?
) : TitleBadgeHolder(view) {

    fun bind(item: Channel, module: AbstractModule, pos: Int, listener: ModuleListener?) {

        // Sizing runs before anything else, so the tile gets its width and height even when the
        // early return below skips the rest of the binding.
        resetLayout()

        val channelLayout: ConstraintLayout? = view.findViewById(ViewIds.itemChannel)
        channelLayout?.setBackgroundResource(R.drawable.bg_item_channel)
        // The label and its background start hidden on every bind, so a recycled view never keeps
        // the label of its previous channel; only the branches below show them again.
        val labelAddon: TextView = view.findViewById(ViewIds.includedWithSub)
        labelAddon.visibility = View.GONE
        view.findViewById<View>(ViewIds.includedWithSubBg).visibility = View.GONE
        // When the name is null or blank, the images and click listener are not set in this call.
        val name = item.name ?: return

        if (name.isBlank()) return

        if (item.isSubscribed) {
            // Subscribed channels show no subscription icon
            view.findViewById<ImageView>(ViewIds.iconSubscription)?.visibility = View.GONE
        } else {
            view.findViewById<ImageView>(ViewIds.iconSubscription)?.visibility = View.VISIBLE

            // For an unsubscribed channel the label takes one of three states. With no parent
            // subscription name, or a standalone channel, a custom add-on shows the partner add-on
            // text and any other channel shows nothing. Otherwise the parent name is put into the
            // part-of-subscription text, so a parent "Sports Pack" with isStandalone false shows
            // that text with "Sports Pack".
            labelAddon.let { label ->

                val included = item.parentSubsDisplayName ?: ""
                if (included.isEmpty() || item.isStandalone) {
                    if (item.isCustomAddon) {
                        // With a null strings object the label text is set to null but the label
                        // is still made visible.
                        label.text = strings?.getString(R.string.partner_addon)
                        label.visibility = View.VISIBLE
                        view.findViewById<View>(ViewIds.includedWithSubBg).visibility =
                            View.VISIBLE
                    } else {
                        label.visibility = View.GONE
                        view.findViewById<View>(ViewIds.includedWithSubBg).visibility =
                            View.GONE
                    }
                } else {
                    label.text = strings?.formatString(R.string.part_of_sub, included)
                    label.visibility = View.VISIBLE
                    view.findViewById<View>(ViewIds.includedWithSubBg).visibility =
                        View.VISIBLE
                }
            }
        }

        loadBackground(item)
        loadChannelImage(item)

        view.setOnClickListener {
            listener?.onItemClicked(item, module, pos)
        }
    }

    /**
     * The cast throws ClassCastException when the view's context is not an Activity.
     */
    private fun getScreenWidth(): Int {

        val displaymetrics = DisplayMetrics()
        (view.context as Activity).windowManager.defaultDisplay
            .getMetrics(displaymetrics)
        return displaymetrics.widthPixels
    }

    /**
     * Returns how many items fill one row (the tablet count or the phone count), which
     * computeWidth then uses as a divisor.
     */
    private fun getItemDimension(): Int {

        return if (DeviceUtils.isTablet(view.context)) {
            ModuleListHolder.getTabletItemCount()
        } else {
            ModuleListHolder.getPhoneItemCount()
        }
    }

    /**
     * Compute the width dimension of the item in pixels,
     * the number of items that fill the width needs to be specified in that section.
     */

    private fun computeWidth(itemsNr: Int): Int {

        // Integer division: a 1080 px screen with 3 items gives 360 px, and the remainder is
        // dropped. An item count of 0 throws ArithmeticException.
        return getScreenWidth() / itemsNr
    }

    private fun computeHeight(itemsNr: Int): Int {

        // Height follows from the width, so a 360 px width with a ratio of 0.75 gives 270 px,
        // truncated toward zero.
        return (computeWidth(itemsNr) * ModuleListHolder.getHeightRatio()).toInt()
    }

    // Load background image
    private fun loadBackground(channel: Channel) {

        view.findViewById<ImageView>(ViewIds.imageBackground)?.visibility = View.VISIBLE
        view.findViewById<ImageView>(ViewIds.imageBackground)?.also { imageView ->
            Glide.with(view.context)
                .load(channel.imageUrlBackground)
                .apply(RequestOptions().apply {
                    priority(Priority.HIGH)

                    // Falls back to square corners (radius 0) when the context or its resources
                    // are null.
                    val radius = view.context?.resources
                        ?.getDimensionPixelSize(R.dimen.radius_corner_xxxsmall)
                        ?.toFloat() ?: 0F

                    transform(GranularRoundedCorners(radius, radius, radius, radius))
                })
                .into(imageView)
        }
    }

    private fun loadChannelImage(channel: Channel) {

        view.findViewById<ImageView>(ViewIds.imageChannel)?.also { imageView: ImageView ->

            Glide.with(view.context)
                .load(channel.imageUrl)
                .apply(RequestOptions().apply {
                    priority(Priority.HIGH)
                    // The signature is part of Glide's cache key, so a new value from
                    // cacheKey makes Glide fetch the channel image again instead of
                    // reusing the cached one.
                    signature(ObjectKey(ImageUtils.cacheKey()))
                })
                .into(imageView)
        }
    }

    /**
     * Runs on every bind because recycled views keep their old size. The new width and height are
     * written into the existing RecyclerView.LayoutParams, with margin_m above and below the item
     * and the side margins from horizontalMargin.
     */
    open fun resetLayout() {

        // reset width and height when new title is loaded
        view.findViewById<ConstraintLayout?>(ViewIds.itemChannel)?.layoutParams =
            (view.findViewById<ConstraintLayout?>(ViewIds.itemChannel)?.layoutParams as? RecyclerView.LayoutParams)?.apply {
                width = computeWidth(getItemDimension())
                height = computeHeight(getItemDimension())
                setMargins(
                    horizontalMargin(MarginSide.LEFT),
                    view.resources.getDimensionPixelOffset(R.dimen.margin_m),
                    horizontalMargin(MarginSide.RIGHT),
                    view.resources.getDimensionPixelOffset(R.dimen.margin_m)
                )
            }
    }
}
