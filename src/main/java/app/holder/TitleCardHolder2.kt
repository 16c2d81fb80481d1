/*
 * Binds one card in a horizontal title row, either as a "see all" call-to-action tile or as title
 * artwork with a French-audio flag and badge. bind picks the branch, and both branches size their
 * views through resizeImageForList. Width is the screen width divided by half the column count,
 * and height is that width times a ratio. Artwork is loaded with Glide using rounded corners, and
 * the theme placeholder is used when the title has no landscape image.
 */
package app.holder

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.lanlemex.shoq.R
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutCTA
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle
import com.fenvatix.sdk.utils.DeviceUtils
import app.theme3.ExploreTheme
import app.home.adapter.ModuleListener
import app.home2.ModuleListHolder
import app.ui.ViewIds
import java.util.HashMap

open class TitleCardHolder2(
    view: View,
    private val theme: ExploreTheme,
    private val frenchAudioMode: Boolean,
    private val labels: HashMap<String, String>?,
    private val enabled: Boolean,
    private val user: User?
) : TitleBadgeHolder(view) {
    private var scaleOverride = 0.0

    open fun bind(title: LayoutTitle, module: AbstractModule?, position: Int, listener: ModuleListener) {
        // The listener is replaced on each bind, so a recycled view reports the current title;
        // with a null module the click does nothing.
        rootView.setOnClickListener {
            if (module != null) {
                listener.onTitleClicked(title, module, position)
            }
        }

        // Call-to-action tiles hide all artwork-related views and give the see-all icon the same
        // size a title image would get.
        if (title is LayoutCTA) {
            val cta = title
            rootView.findViewById<RelativeLayout>(ViewIds.see_all_root).visibility = View.VISIBLE
            rootView.findViewById<ShapeableImageView>(ViewIds.image).visibility = View.GONE
            rootView.findViewById<TextView>(ViewIds.cta_see_all).text = cta.text
            rootView.findViewById<ImageView>(ViewIds.addonImage).visibility = View.GONE
            rootView.findViewById<ImageView>(ViewIds.flagImage).visibility = View.GONE
            rootView.findViewById<AppCompatTextView>(ViewIds.fvodLabel).visibility = View.GONE
            val seeAll = rootView.findViewById<AppCompatImageView>(ViewIds.iv_see_all)
            resizeImageForList(seeAll)
        } else {
            // Visibilities are set in both directions here because a recycled holder may last have
            // shown a call-to-action tile.
            rootView.findViewById<RelativeLayout>(ViewIds.see_all_root).visibility = View.GONE
            rootView.findViewById<ShapeableImageView>(ViewIds.image).visibility = View.VISIBLE
            loadImage(title)
            val flag = rootView.findViewById<ImageView>(ViewIds.flagImage)
            updateFlagVisibility(title, flag)
            rootView.findViewById<ImageView>(ViewIds.addonImage).visibility = View.GONE
            val fvodLabel = rootView.findViewById<AppCompatTextView>(ViewIds.fvodLabel)
            bindTitleBadge(fvodLabel, title)
        }
    }

    fun createLayoutParams(): LinearLayout.LayoutParams {
        // Height -2 is wrap-content. On tablets only a fixed 5 px right gap separates cards, while
        // phones take left and right margins from the base holder.
        val params = LinearLayout.LayoutParams(getImageWidth(columnWidth), -2)
        val isTablet = DeviceUtils.isTablet(rootView.context)
        if (isTablet) {
            params.setMargins(0, 0, 5, 0)
        } else {
            params.setMargins(horizontalMargin(TitleBadgeHolder.MarginSide.LEFT), 0, horizontalMargin(TitleBadgeHolder.MarginSide.RIGHT), 0)
        }
        return params
    }

    fun buildRequestOptions(theme: ExploreTheme, context: Context): RequestOptions {
        // With no resources the radius falls back to 0, which leaves square corners; the same
        // drawable serves as loading placeholder and error image.
        val radius =
            context.resources?.getDimensionPixelSize(R.dimen.radius_corner_xxxsmall)?.toFloat() ?: 0f
        return RequestOptions().transform(GranularRoundedCorners(radius, radius, radius, radius)).apply {
            error(theme.imagePlaceholder)
            placeholder(theme.imagePlaceholder)
            priority(Priority.HIGH)
        }
    }

    fun resizeImageForList(view: ImageView? = null) {
        // The container gets LinearLayout params and the image inside it gets RelativeLayout
        // params of the computed size; with no argument the main artwork view is sized.
        val layout = rootView.findViewById<RelativeLayout?>(ViewIds.layoutImage)
        layout?.layoutParams = createLayoutParams()
        (view ?: rootView.findViewById<ShapeableImageView>(ViewIds.image))?.layoutParams =
            RelativeLayout.LayoutParams(
                getImageWidth(columnWidth),
                getImageHeight(columnWidth)
            )
    }

    fun setPlaceholderImage() {
        resizeImageForList()
        rootView.findViewById<ShapeableImageView>(ViewIds.image)?.let {
            // Clearing the Glide target cancels a load still pending from an earlier bind, which
            // could otherwise replace the placeholder when it finished.
            Glide.with(rootView.context).clear(it)
            it.setImageResource(theme.imagePlaceholder)
        }
    }

    fun getLandscapeThumbnail(title: LayoutTitle): BasicTitle.Thumbnail? {
        return title.getImage("landscape_poster_v1")
    }

    open fun loadImage(title: LayoutTitle) {
        // A null or empty image list goes straight to the placeholder; a list without the
        // landscape key ends there too, through the else branch.
        if (title.images == null || title.images.size <= 0) {
            setPlaceholderImage()
            return
        }
        val image = getLandscapeThumbnail(title)
        if (image != null) {
            resizeImageForList()
            val imageView = rootView.findViewById<ShapeableImageView>(ViewIds.image)
            if (imageView != null) {
                Glide.with(rootView.context).load(image.url)
                    .apply(buildRequestOptions(theme, rootView.context)).into(imageView)
            }
        } else {
            setPlaceholderImage()
        }
    }

    fun updateFlagVisibility(title: LayoutTitle, view: ImageView?) {
        view?.visibility = if (title.hasFrenchAudio(frenchAudioMode)) View.VISIBLE else View.GONE
    }

    fun getImageHeight(f: Float): Int {
        // Example: a 540 px width and a ratio of 0.5625 give 303.75, truncated to 303 px.
        return (getImageWidth(f) * resolveScale(ModuleListHolder.Companion.heightRatio())).toInt()
    }

    fun getImageWidth(f: Float): Int {
        // A 1080 px screen with f = 2.0 gives 540 px per card, truncated toward zero.
        val width: Int = screenWidth
        return (width / f).toInt()
    }

    val screenWidth: Int
        get() {
            val displayMetrics = DisplayMetrics()
            (rootView.context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.widthPixels
        }

    val columnWidth: Float
        get() {
            val isTablet = DeviceUtils.isTablet(rootView.context)
            val columns = if (isTablet) ModuleListHolder.Companion.tabletColumnCount() else ModuleListHolder.Companion.phoneColumnCount()
            val flNcolumns = columns.toFloat()
            // Half the column count, used as the divisor in getImageWidth: 4 columns give 2.0, so
            // each card is half the screen wide.
            return flNcolumns / 2
        }

    // The override wins unless it is zero or negative.
    fun resolveScale(d: Double): Double {
        val d2 = scaleOverride
        return if (d2 <= 0.0) d else d2
    }
}
