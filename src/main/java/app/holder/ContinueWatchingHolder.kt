/*
 * Shows a continue-watching card: a landscape image, a play or premium icon, an animated
 * watched-progress bar and, for episodes, a season and episode label. It builds on TitleCardHolder
 * and overrides displayDimension, getItemWidth and getImageHeight. Those three feed both its own
 * resizeCardImage and the inherited resizeImage, so every resize path gets landscape proportions
 * and, on phones, the wider card. bind is the entry point: it sets the click listener and then
 * fills either the see-all call-to-action layout or the title layout. The title path runs
 * showProgress, which also calls showEpisodeNumber, then loadImage and showFlag.
 */
package app.holder

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.dialogs.MessagesContract
import app.home.adapter.ModuleListener
import app.home2.ModuleListHolder
import app.theme3.ExploreTheme
import app.util2.ProgressAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.imageview.ShapeableImageView
import com.lanlemex.shoq.R
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.mediacatalog.BasicTitle
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.EpisodeLayoutTitle
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutCTA
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.MovieLayoutTitle
import com.fenvatix.sdk.utils.DeviceUtils
import com.fenvatix.sdk.utils.LocaleUtils

/**
 * frenchAudio is passed as false, so showFlag asks titles with that setting off. extras4,
 * addonEnabled3 and user4 are kept here as well as passed up, because the base class holds its
 * copies privately and this class reads user4 and addonEnabled3 in bind.
 */
class ContinueWatchingHolder(
    view: View,
    strings: MessagesContract?,
    theme: ExploreTheme,
    private val extras4: HashMap<String, String>?,
    private val addonEnabled3: Boolean,
    private val user4: User?
) : TitleCardHolder(strings, view, theme, frenchAudio = false, extras = extras4, user = user4, addonEnabled = addonEnabled3) {

    /**
     * Uses this class's getItemWidth, so the extra phone pixels also raise the height: a width of
     * 400 and a ratio of 0.5 give 200. When the stored ratio is not positive,
     * ModuleListHolder.getRatioLandscape supplies the ratio.
     */
    override fun getImageHeight(dimens: Int): Int {
        val itemWidth = getItemWidth(dimens)
        return (itemWidth * positiveAspectRatio2(ModuleListHolder.getRatioLandscape())).toInt()
    }

    /**
     * Returns the image keyed landscape_poster_v1, or null when the title has none, which sends
     * loadImage to the placeholder.
     */
    private fun getLandscapeThumbnail(title: LayoutTitle): BasicTitle.Thumbnail? {
        return title.getImage("landscape_poster_v1")
    }

// ========================================================================
    // === Core Setup & Image Handling
    // ========================================================================

    private fun showCardPlaceholder() {
        // Sizes the card first so the placeholder, the theme's borderWidth resource, fills the
        // same box a loaded image would.
        resizeCardImage()
        getRootView().findViewById<ShapeableImageView>(R.id.image)?.setImageResource(getTheme().borderWidth)
    }


    /**
     * Cards per screen width, taken from ModuleListHolder by device class; getItemWidth divides by
     * it, so a count of zero would throw ArithmeticException.
     */
    override val displayDimension: Int
        get() = if (DeviceUtils.isTablet(getRootView().context)) ModuleListHolder.getTabletItemCount() else ModuleListHolder.getPhoneItemCount()

    /**
     * Integer share of the display width, plus 40 pixels on phones. For a 1080-pixel display and 3
     * items, a tablet card is 360 wide and a phone card 400, so three phone cards are wider than
     * the screen.
     */
    override fun getItemWidth(dimens: Int): Int {
        val snappedWidth = getDisplayWidth() / dimens
        return if(DeviceUtils.isTablet(getRootView().context)) snappedWidth else snappedWidth + 40
    }


    /**
     * Reads the default display width in pixels on every call; the root view's context must be an
     * Activity or the cast throws ClassCastException.
     */
    private fun getDisplayWidth(): Int {
        val displayMetrics = DisplayMetrics()
        (getRootView().context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    /**
     * Needs a non-empty image list and a landscape thumbnail, or the placeholder is shown. The
     * card is resized before Glide starts, so the target view already has its card dimensions. The
     * load uses buildGlideOptions.
     */
    override fun loadImage(title: LayoutTitle) {
        //prefer landscape image
        if (title.images != null && title.images.size > 0) {
            val image = getLandscapeThumbnail(title)
            if (image != null) {
                resizeCardImage()
                getRootView().findViewById<ShapeableImageView>(R.id.image)?.let { view ->
                    Glide.with(getRootView().context)
                        .load(image.url)
                        .apply(buildGlideOptions(getTheme())).into(
                            view
                        )
                }


            } else {
                showCardPlaceholder()
            }
        } else {
            showCardPlaceholder()
        }
    }

    /**
     * Only episodes show the label, colored with the theme's iconWidth color resource. Every other
     * type sets the label to GONE, so a label set by an earlier bind of this view does not stay
     * visible.
     */
    private fun showEpisodeNumber(title: LayoutTitle, programType: LayoutTitle.ProgramType) {
        when (programType) {
            LayoutTitle.ProgramType.episode -> {
                getRootView().findViewById<TextView>(R.id.episodeNumber)?.apply {
                    text = buildSeasonEpisodeText(title)
                    setTextColor(resources.getColor(getTheme().iconWidth))
                    visibility = View.VISIBLE
                }
            }

            else -> getRootView().findViewById<TextView>(R.id.episodeNumber).visibility = View.GONE
        }
    }

    /**
     * The cast throws ClassCastException unless the title is an EpisodeLayoutTitle, so this is
     * only called for the episode program type. For season 2, episode 5 the result is the season
     * text, an optional space, "2 ", the episode text, an optional space, then "5".
     * LocaleUtils.needsWordSpacing decides each space.
     */
    private fun buildSeasonEpisodeText(title: LayoutTitle): String {

        return StringBuilder().append(getStrings()?.getString(R.string.season_text))
            .append(if (LocaleUtils.needsWordSpacing(getRootView().context)) " " else "")
            .append((title as EpisodeLayoutTitle).continueWatching.tvSeasonNumber.toInt()).append(" ")
            .append(getStrings()?.getString(R.string.episode_text))
            .append(if (LocaleUtils.needsWordSpacing(getRootView().context)) " " else "")
            .append(title.continueWatching.tvSeasonEpisodeNumber.toInt()).toString()
    }

    /**
     * Animates the bar to a whole percent: a percentage of 0.425 becomes 42, because toInt
     * truncates. Each cast matches its program type, so episode and movie titles read
     * continueWatching from their own classes. For other types the bar is left as it was, and only
     * the episode-label step runs.
     */
    private fun showProgress(title: LayoutTitle, programType: LayoutTitle.ProgramType) {
        when (programType) {
            LayoutTitle.ProgramType.episode -> {
                ProgressAnimator.animateProgress(
                    getRootView().findViewById<ProgressBar>(R.id.progressBarLengthWatched),
                    ((title as EpisodeLayoutTitle).continueWatching.progress.percentage * 100).toInt()
                )
            }

            LayoutTitle.ProgramType.movie -> {
                ProgressAnimator.animateProgress(
                    getRootView().findViewById<ProgressBar>(R.id.progressBarLengthWatched),
                    ((title as MovieLayoutTitle).continueWatching.progress.percentage * 100).toInt()
                )
            }

            else -> {}
        }

        showEpisodeNumber(title, programType)
    }



    /**
     * Error and placeholder both use the theme's borderWidth resource; unlike the base
     * buildRequestOptions, no rounded-corner transform is applied.
     */
    fun buildGlideOptions(theme: ExploreTheme): RequestOptions {
        return RequestOptions()
            .error(theme.borderWidth)
            .placeholder(theme.borderWidth)
            .priority(Priority.HIGH)
    }

    /**
     * Resizes the image view to match the item width and height.
     */
    private fun resizeCardImage() {
        // Always targets the main image. getItemWidth, getImageHeight and displayDimension resolve
        // to this class's versions here, as they do in the inherited resizeImage.
        getRootView().findViewById<RelativeLayout>(R.id.layoutImage)?.layoutParams = createCardLayoutParams()
        val layoutParams = getRootView().findViewById<ShapeableImageView>(R.id.image)?.layoutParams
        layoutParams?.width = getItemWidth(displayDimension)
        layoutParams?.height = getImageHeight(displayDimension)
    }

    /**
     * Card width with wrap-content height. Tablets get only a 5-pixel right margin; phones take
     * left and right margins from horizontalMargin. These are LinearLayout params, so layoutImage
     * is expected to sit in a LinearLayout.
     */
    private fun createCardLayoutParams(): LinearLayout.LayoutParams {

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
     * Returns the stored aspect ratio when it is positive; a ratio of zero or below selects the
     * fallback.
     */
    private fun positiveAspectRatio2(fallback: Double): Double {
        val ratio = getAspectRatio()
        return if (ratio <= 0) fallback else getAspectRatio()
    }

    /**
     * The click listener reports the title only when a module is given. Both branches set the
     * visibility of see_all_root and image, so whichever branch ran last on this view decides
     * which layout shows. The CTA branch hides the play and addon icons and sizes iv_see_all
     * through the inherited resizeImage.
     */
    override fun bind(
        title: LayoutTitle,
        module: AbstractModule?,
        position: Int,
        listener: ModuleListener,
        paddingBottom: Int?,
    ) {
        getRootView().setOnClickListener {
            module?.let { listener.onTitleClicked(title, it, position) }
        }

        if (title is LayoutCTA) {
            getRootView().findViewById<RelativeLayout>(R.id.see_all_root).visibility = View.VISIBLE
            getRootView().findViewById<ShapeableImageView>(R.id.image).visibility = View.GONE
            getRootView().findViewById<TextView>(R.id.cta_see_all).text = title.getText()
            getRootView().findViewById<ImageView>(R.id.addonImage).visibility = View.GONE
            getRootView().findViewById<ImageView>(R.id.playIcon).visibility = View.GONE
            resizeImage(getRootView().findViewById<AppCompatImageView>(R.id.iv_see_all))
        } else {
            // Title branch: shows the main image and picks the premium poster icon when
            // shouldShowAddon holds for user4, the title's addon content and addonEnabled3, else
            // the autoplay play icon. It then sets the name, progress, image and flag in that
            // order.
            getRootView().findViewById<RelativeLayout>(R.id.see_all_root).visibility = View.GONE
            getRootView().findViewById<ShapeableImageView>(R.id.image).visibility = View.VISIBLE

            //play icon
            getRootView().findViewById<ImageView>(R.id.playIcon)?.setImageResource(if (shouldShowAddon(user4, title.addonContent, addonEnabled3)) R.drawable.ic_premium_poster else R.drawable.ic_autoplay_play)

            getRootView().findViewById<TextView>(R.id.itemName).text = title.getTitle()

            //progress
            getRootView().findViewById<ImageView>(R.id.playIcon)?.visibility = View.VISIBLE
            // The progress drawable comes from the theme's itemHeight resource and is set before
            // showProgress animates the bar.
            getRootView().findViewById<ProgressBar>(R.id.progressBarLengthWatched)?.progressDrawable =
                getRootView().context.resources.getDrawable(getTheme().itemHeight)
            getRootView().findViewById<ProgressBar>(R.id.progressBarLengthWatched)?.visibility = View.VISIBLE
            val programType = title.programType
            // showProgress also calls showEpisodeNumber, so the season label is handled by this
            // one call.
            showProgress(title, programType)

            loadImage(title)
            showFlag(title, getRootView().findViewById<ImageView>(R.id.flagImage))
        }
    }

}
