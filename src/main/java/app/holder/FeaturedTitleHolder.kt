/*
 * Binds a featured hero title: a full-screen-width thumbnail, a French-audio flag, an add-on icon,
 * a badge and a click listener. bind calls each helper in turn. When there is no usable thumbnail,
 * the placeholder path sizes the image from the screen width divided by an aspect ratio, where a
 * tablet first loses its scaled page margin from that width. The screen width comes from the
 * view's Activity, so an Activity context is needed wherever the size is computed.
 */
package app.holder

import android.app.Activity
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import app.home.adapter.ModuleListener
import app.home2.CarouselViewHolder
import app.theme3.ExploreTheme
import app.ui.ViewIds
import com.bumptech.glide.Glide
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

open class FeaturedTitleHolder(
    private val view: View,
    private val theme: ExploreTheme,
    private val frenchAudio: Boolean,
    private val extras: HashMap<String, String>?,
    private val addonAvailable: Boolean,
    private val user: User?
) : TitleBadgeHolder(view) {

    private var aspectRatio: Double = 0.0 // Screen Width : Hero placeholder height

    /**
     * The click passes the title, module and adapter position to the listener. The badge is filled
     * by bindTitleBadge from the title.
     */
    fun bind(
        title: LayoutTitle,
        module: AbstractModule,
        pos: Int,
        listener: ModuleListener
    ) {
        loadThumbnail(title)
        val flagImage: ImageView = view.findViewById(ViewIds.flagImage)
        updateFlagVisibility(title, flagImage)
        view.findViewById<ImageView>(ViewIds.addonImage).visibility =
            addonVisibility(user, title.addonContent, addonAvailable)
        view.setOnClickListener {
            listener.onItemClicked(title, module, pos)
        }
        val titleBage: AppCompatTextView = view.findViewById<AppCompatTextView>(ViewIds.fvodLabel)
        bindTitleBadge(titleBage, title)
    }

    /**
     * Height is width divided by the resolved ratio. On a tablet the margin is divided by the
     * percentage first and then subtracted: a 1600 px screen, a 40 px margin and a percentage of
     * 0.5 give 1600 - 80 = 1520, and with a ratio of 2.0 the height is 760 px.
     */
    private fun getItemHeight(): Int {

        val ratio = resolveRatio(CarouselViewHolder.ASPECT_RATIO)

        // On tablets the hero page margin, divided by its percentage, is taken off the screen width
        val width: Double = if (DeviceUtils.isTablet(view.context)) {
            // With COMPLEX_UNIT_PX, applyDimension returns the pixel size unchanged, so pMargin is
            // just margin_page_hero in pixels.
            val pMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_PX,
                view.context.resources.getDimensionPixelSize(R.dimen.margin_page_hero).toFloat(),
                view.context.resources.displayMetrics
            ).toInt()
            val outValue = TypedValue()
            view.context.resources.getValue(R.dimen.margin_page_hero_percentage, outValue, true)
            (getScreenWidth() - pMargin / outValue.float).toDouble()
        } else {
            getScreenWidth().toDouble()
        }
        return (width / ratio).toInt()
    }

    private fun getScreenWidth() : Int {

        val displaymetrics = DisplayMetrics()
        (view.context as Activity)
            .windowManager
            .defaultDisplay.getMetrics(displaymetrics)
        return displaymetrics.widthPixels
    }

    private fun createLayoutParams(): RelativeLayout.LayoutParams {

        // Both branches use the same size; only phones get a 1 px margin on every side.
        return if (DeviceUtils.isTablet(view.context)) {
            RelativeLayout.LayoutParams(
                getScreenWidth(), getItemHeight()
            )
        } else {
            RelativeLayout.LayoutParams(
                getScreenWidth(), getItemHeight()
            ).apply {
                setMargins(1, 1, 1, 1)
            }
        }
    }

    private fun createRequestOptions(theme: ExploreTheme): RequestOptions {

        // The same theme value serves as both the placeholder and the error image while Glide
        // loads.
        return RequestOptions().apply {
            error(theme.borderWidth)
            placeholder(theme.borderWidth)
        }
    }

    /**
     * Only this placeholder path resizes the image view; a successful thumbnail load keeps the
     * view's existing layout params.
     */
    private fun showPlaceholder() {

        view.findViewById<ShapeableImageView>(ViewIds.image)?.layoutParams = createLayoutParams()
        view.findViewById<ShapeableImageView>(ViewIds.image)?.setImageResource(theme.borderWidth)
    }

    /**
     * A thumbnail is requested only when the title has a non-empty image list and an image under
     * the selected key; both a missing list and a missing key fall back to the placeholder.
     */
    private fun loadThumbnail(title: LayoutTitle) {

        if (title.images != null && title.images.size > 0) {

            val thumbnail = getThumbnail(title)
            if (thumbnail != null) {

                view.findViewById<ShapeableImageView>(ViewIds.image)?.also { imageView ->

                    Glide.with(FacebookSdk.getApplicationContext())
                        .load(thumbnail.url)
                        .apply(createRequestOptions(theme))
                        .into(imageView)
                }

            } else {

                showPlaceholder()
            }

        } else {

            showPlaceholder()
        }
    }

    /**
     * Display the flag if the title has French audio
     */
    private fun updateFlagVisibility(title: LayoutTitle, imageView: ImageView) {

        // hasFrenchAudio receives the holder-wide frenchAudio setting and decides alone whether
        // the flag shows.
        val hasAudio = title.hasFrenchAudio(frenchAudio)

        imageView.visibility = if (hasAudio) View.VISIBLE else View.GONE
    }

    private fun getThumbnail(title: LayoutTitle): BasicTitle.Thumbnail? {

        return title.getImage("DMHE")
    }

    /**
     * A positive aspect ratio set on the holder takes priority over the given one
     */
    protected fun resolveRatio(ratio: Double): Double {

        return if (aspectRatio <= 0.0) {
            ratio
        }
        else aspectRatio
    }
}
