/*
 * Binds a media title, or a see-all call-to-action, to a card view. bind sets the click listener,
 * then either shows the see-all layout or loads the poster image, the audio flag, the addon icon
 * and a badge. A card's width is the screen width divided by a per-device item count. Its height
 * is that width times the stored aspect ratio, or ModuleListHolder's fallback when the ratio is
 * not positive. getItemWidth, getImageHeight and displayDimension are open and resizeImage calls
 * them, so subclasses change sizing without replacing resizeImage. Glide loads images with rounded
 * corners, using the theme's borderWidth resource as placeholder and error image.
 */
package app.holder

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.dialogs.MessagesContract
import app.home.adapter.ModuleListener
import app.home2.ModuleListHolder
import app.theme3.ExploreTheme
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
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

/**
 *  Thumbnail Title Preview Holder
 */
open class TitleCardHolder(
    private val strings: MessagesContract?,
    view: View,
    private val theme: ExploreTheme,
    private val frenchAudio: Boolean,
    private val extras: HashMap<String, String>?,
    private val addonEnabled: Boolean,
    private val user: User?,
) : TitleBadgeHolder(view) {


    /**
     * Height-to-width ratio for the image; a value of zero or below makes positiveAspectRatio
     * return its fallback.
     */
    private var aspectRatio: Double = 0.0

    // ========================================================================
    // === Core Setup & Image Handling
    // ========================================================================

    protected fun getStrings(): MessagesContract? = strings

    protected fun getTheme(): ExploreTheme = theme

    /**
     * Clears any Glide request on the image view first, so an earlier load that finishes later
     * cannot replace the placeholder.
     */
    protected fun showPlaceholder() {
        resizeImage()
        getRootView().findViewById<ShapeableImageView>(R.id.image)?.let {
            Glide.with(getRootView().context).clear(it)
            it.setImageResource(theme.borderWidth)
        }
    }

    protected open fun getImageHeight(dimens: Int): Int {
        val itemWidth = getItemWidth(dimens)
        // Height is width times ratio, truncated; for example, a width of 360 with a ratio of 1.5
        // gives 540. The poster ratio of ModuleListHolder is the fallback ratio.
        return (itemWidth * positiveAspectRatio(ModuleListHolder.getHeightRatio())).toInt()
    }

    /**
     * Cards per screen width; getItemWidth divides by it, so a count of zero would throw
     * ArithmeticException.
     */
    protected open val displayDimension: Int
        get() =
            if (DeviceUtils.isTablet(getRootView().context))
                ModuleListHolder.getTabletItemCount()
            else ModuleListHolder.getPhoneItemCount()


    /**
     * Truncating integer share of the screen width: 1080 pixels over 3 items gives 360.
     */
    protected open fun getItemWidth(dimens: Int): Int {
        val snappedWidth = this.screenWidth / dimens
        return snappedWidth
    }

    /**
     * A null or empty image list, or a title without the PST thumbnail, gets the placeholder.
     * resizeImage runs before the load so the view has its card size when the image arrives.
     */
    protected open fun loadImage(title: LayoutTitle) {
        if (!title.images.isNullOrEmpty() && title.images.size > 0) {
            val image = getThumbnail(title)
            var url: String?
            if (image != null) {
                resizeImage()
                url = image.url
                getRootView().findViewById<ShapeableImageView>(R.id.image)?.let { view ->
                    val requestBuilder: RequestBuilder<Drawable> = Glide.with(getRootView()
                        .context)
                        .load(url)
                    requestBuilder.apply(buildRequestOptions(theme, getRootView().context)).into(
                            view
                        )
                }

            } else {
                showPlaceholder()
            }
        } else {
            showPlaceholder()
        }
    }

    /**
     * The click listener calls onTitleClicked only when module is non-null. Every path sets the
     * visibility of see_all_root and image, so the last bind decides which layout this view shows.
     */
    open fun bind(
        title: LayoutTitle,
        module: AbstractModule?,
        position: Int,
        listener: ModuleListener,
        paddingBottom: Int? = 0,
    ) {
        getRootView().setOnClickListener {
            module?.let { listener.onTitleClicked(title, it, position) }
        }

        if (title is LayoutCTA) {
            // The CTA branch hides the addon, flag and badge views and sizes the see-all image in
            // place of the poster.
            getRootView().findViewById<RelativeLayout>(R.id.see_all_root).visibility = View.VISIBLE
            getRootView().findViewById<ShapeableImageView>(R.id.image).visibility = View.GONE
            getRootView().findViewById<TextView>(R.id.cta_see_all).text = title.getText()
            getRootView().findViewById<ImageView>(R.id.addonImage).visibility = View.GONE
            getRootView().findViewById<ImageView>(R.id.flagImage).visibility = View.GONE
            getRootView().findViewById<AppCompatTextView>(R.id.fvodLabel).visibility = View.GONE
            resizeImage(getRootView().findViewById<AppCompatImageView>(R.id.iv_see_all))
        } else {
            getRootView().findViewById<RelativeLayout>(R.id.see_all_root).visibility = View.GONE
            getRootView().findViewById<ShapeableImageView>(R.id.image).visibility = View.VISIBLE
            loadImage(title)
            showFlag(title, getRootView().findViewById<ImageView>(R.id.flagImage))
            // Visibility comes from addonVisibility for this holder's user, the title's addon
            // content and addonEnabled.
            getRootView().findViewById<ImageView>(R.id.addonImage).visibility =
                addonVisibility(user, title.addonContent, addonEnabled)

            //badges
            bindTitleBadge(getRootView().findViewById<AppCompatTextView>(R.id.fvodLabel), title)
        }
    }

    /**
     * Recomputed on every access from the default display; the root view's context must be an
     * Activity or the cast throws ClassCastException.
     */
    private val screenWidth: Int
        get() {
            val displayMetrics = DisplayMetrics()
            (getRootView().context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.widthPixels
        }

    /**
     * Resizes the image view to match the item width and height.
     */
    fun resizeImage(view: ImageView? = null) {
        // With no view given, the poster image is resized; the see-all branch passes iv_see_all.
        // The container gets LinearLayout params, so layoutImage is expected to sit in a
        // LinearLayout.
        getRootView().findViewById<RelativeLayout>(R.id.layoutImage)?.layoutParams = createLayoutParams()
        val layoutParams = (view ?: getRootView().findViewById<ShapeableImageView>(R.id.image))?.layoutParams
        layoutParams?.width = getItemWidth(displayDimension)
        layoutParams?.height = getImageHeight(displayDimension)
    }

    /**
     * Card width with wrap-content height. Tablets get only a 5-pixel right margin; phones get
     * left and right margins from horizontalMargin.
     */
    private fun createLayoutParams(): LinearLayout.LayoutParams {

        val params =
            LinearLayout.LayoutParams(getItemWidth(displayDimension), ViewGroup.LayoutParams.WRAP_CONTENT)

        if (DeviceUtils.isTablet(getRootView().context)) {
            params.setMargins(0, 0, 5, 0)
        } else {
            params.setMargins(horizontalMargin(MarginSide.LEFT), 0, horizontalMargin(MarginSide.RIGHT), 0)
        }
        return params
    }

    /**
     * Returns the image keyed PST, or null when the title has none, which leads loadImage to the
     * placeholder.
     */
    protected fun getThumbnail(title: LayoutTitle): BasicTitle.Thumbnail? {
        return title.getImage("PST")
    }

    /**
     * With a stored ratio of 0.0 and a fallback of 1.5, the result is 1.5; a positive stored ratio
     * is returned as is.
     */
    protected fun positiveAspectRatio(fallback: Double): Double {
        val ratio = aspectRatio
        return if (ratio <= 0) fallback else ratio
    }

    protected fun getAspectRatio(): Double = aspectRatio

    /**
     * Shows the flag only when title.hasFrenchAudio returns true for this holder's frenchAudio
     * setting; otherwise the flag is set to GONE.
     */
    protected fun showFlag(title: LayoutTitle, flagImage: ImageView) {
        val hasFrenchAudio = title.hasFrenchAudio(frenchAudio == true)
        flagImage.visibility = if (hasFrenchAudio) View.VISIBLE else View.GONE
    }

    /**
     * The corner radius is the radius_corner_xxxsmall dimension in pixels, the same on all four
     * corners. If resources is null the radius is 0 and the corners stay square.
     */
    protected fun buildRequestOptions(theme: ExploreTheme, context: Context): RequestOptions {

        val miniRadius = context.resources?.getDimensionPixelSize(R.dimen.radius_corner_xxxsmall)?.toFloat() ?: 0f

        return RequestOptions()
            .transform(GranularRoundedCorners(miniRadius, miniRadius, miniRadius, miniRadius))
            .error(theme.borderWidth)
            .placeholder(theme.borderWidth)
            .priority(Priority.HIGH)
    }
}
