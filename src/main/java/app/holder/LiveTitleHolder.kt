/*
 * Binds a live title card: a landscape thumbnail, a channel logo, the title text, a live tag and a
 * click listener. bind loads the thumbnail first, and on that path updateLayout sizes the card
 * before Glide loads into it. Width is the screen width divided by half the per-row item count,
 * and height comes from that width times a ratio. Sizing from the screen needs an Activity
 * context, while a tablet without one uses a fixed dimension instead.
 */
package app.holder

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.dialogs.MessagesContract
import app.home.adapter.ModuleListener
import app.home2.ModuleListHolder
import app.theme3.ExploreTheme
import app.ui.ViewIds
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.facebook.FacebookSdk
import com.google.android.material.imageview.ShapeableImageView
import com.lanlemex.shoq.R
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle
import com.fenvatix.sdk.utils.DeviceUtils
import java.util.HashMap

open class LiveTitleHolder(
    private val view: View,
    private val theme: ExploreTheme,
    private val strings: MessagesContract?,
    private val extras: HashMap<String, String>?,
    private val enabled: Boolean,
    private val user: User?
) : TitleBadgeHolder(view) {

    /**
     * While it is 0.0 or below, resolveRatio uses the height ratio from ModuleListHolder.
     */
    private var ratio: Double = 0.0

    open fun bind(
        title: LayoutTitle,
        module: AbstractModule?,
        pos: Int,
        listener: ModuleListener
    ) {

        loadThumbnail(title)

        loadLogo(title)

        view.findViewById<TextView>(ViewIds.tv_live_title).text = title.title

        val liveTime: TextView = view.findViewById(ViewIds.tv_live_time)
        // The live-time text is hidden on every bind, and the tag shows only when isLive is true.
        liveTime.visibility = View.GONE

        val liveTag: TextView = view.findViewById(ViewIds.tv_tag_live)
        liveTag.visibility = if (title.isLive) View.VISIBLE else View.GONE
        liveTag.text = strings?.getString(R.string.live)

        // With a null module the click does nothing.
        view.setOnClickListener {
            module?.let { listener.onItemClicked(title, it, pos) }
        }
    }

    /**
     * Half the column count becomes the width divisor: 3 columns give 1.5, so a card spans two
     * thirds of the screen.
     */
    private fun getHalfItemWidth(): Float {
        val columns = if (DeviceUtils.isTablet(view.context)) ModuleListHolder.getTabletItemCount() else ModuleListHolder.getPhoneItemCount()
        return columns.toFloat()/2
    }

    private fun getScreenWidth(): Int {
        val displaymetrics = DisplayMetrics()
        (view.context as Activity)
            .windowManager
            .defaultDisplay.getMetrics(displaymetrics)
        return displaymetrics.widthPixels
    }
    /**
     * Float division truncated to pixels: 1080 / 1.5 = 720 px.
     */
    private fun getItemWidth(dimension: Float): Int = (getScreenWidth() / dimension).toInt()

    private fun getItemHeight(width: Float): Int = (getItemWidth(width) * resolveRatio(ModuleListHolder.getHeightRatio().toDouble())).toInt()

    /**
     * The card container takes the computed width and wraps its height. Tablets get a fixed 5 px
     * right margin, and phones get the side margins from horizontalMargin.
     */
    private fun createLayoutParams(): LinearLayout.LayoutParams {

        val params = LinearLayout.LayoutParams(getItemWidth(getHalfItemWidth()), ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            if (DeviceUtils.isTablet(view.context)) {
                setMargins(
                    0,
                    0,
                    5,
                    0
                )
            } else {
                setMargins(
                    horizontalMargin(MarginSide.LEFT),
                    0,
                    horizontalMargin(MarginSide.RIGHT),
                    0
                )
            }
        }
        return params
    }

    private fun createRequestOptions(theme: ExploreTheme): RequestOptions {

        return RequestOptions().apply {
            error(theme.borderWidth)
            placeholder(theme.borderWidth)
            priority(Priority.HIGH)
        }
    }

    private fun updateLayout() {

        // Inside an activity the image is sized from the screen width
        if (view.context is Activity) {
            // Set the params
            val layout: ConstraintLayout? = view.findViewById(ViewIds.layoutImage)
            // The container and the image are both sized from the same divisor; the image also
            // gets an explicit height from the ratio.
            layout?.layoutParams = createLayoutParams()

            val live: ShapeableImageView? = view.findViewById(ViewIds.image)
            live?.layoutParams =
                ConstraintLayout.LayoutParams(getItemWidth(getHalfItemWidth()), getItemHeight(getHalfItemWidth()))
        } else if (DeviceUtils.isTablet(view.context)) {
            // Otherwise tablets use the fixed live carousel width
            val live: ShapeableImageView = view.findViewById(ViewIds.image)

            // The width is changed in place on the image's existing params rather than through new
            // ones.
            live.layoutParams.width = view.resources.getDimension(R.dimen.live_carousal_width)
                .toInt()
            live.invalidate()
        }
    }

    private fun showPlaceholder() {

        updateLayout()
        view.findViewById<ShapeableImageView>(ViewIds.image)?.setImageResource(theme.borderWidth)
    }

    /**
     * Placeholder and loaded paths both run updateLayout, so the card is sized the same whether or
     * not an image exists.
     */
    open fun loadThumbnail(title: LayoutTitle) {

        if (title.images != null && title.images.size > 0) {

            val thumbnail = getLandscapeThumbnail(title)
            if (thumbnail != null) {

                // Update layout depending on the device
                updateLayout()

                view.findViewById<ShapeableImageView>(ViewIds.image)?.also {

                    Glide.with(view.context)
                        .load(thumbnail.url)
                        .apply(createRequestOptions(theme))
                        .into(it)

                }
            } else {
                showPlaceholder()
            }
        } else {

            showPlaceholder()
        }
    }

    private fun loadLogo(title: LayoutTitle) {

        val provider: ImageView? = view.findViewById(ViewIds.channel_logo)

        // getImage("logo-png") is called once to test and again to load.
        if (provider != null && title.images != null && title.getImage("logo-png") != null) {

            Glide.with(FacebookSdk.getApplicationContext())
                .load(title.getImage("logo-png").url)
                .into(provider)
        } else if (provider != null) {

            // Clearing the pending request and the drawable stops a recycled view from showing the
            // logo of the title it showed before.
            Glide.with(FacebookSdk.getApplicationContext()).clear(provider)
            provider.setImageDrawable(null)
        }
    }

    private fun getLandscapeThumbnail(title: LayoutTitle): BasicTitle.Thumbnail? {
        return title.getImage("landscape_poster_v1")
    }

    /**
     * A positive ratio set on the holder takes priority over the given one
     */
    private fun resolveRatio(ratio: Double): Double {
        return if (this.ratio <= 0.0) {
            ratio
        }
        else this.ratio
    }
}
