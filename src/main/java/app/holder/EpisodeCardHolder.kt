/*
 * Binds a LayoutTitle into a card view, either as a "see all" call-to-action tile or as a title
 * card with poster, play or premium icon, watched-progress bar, season/episode label, flag and
 * badge. bind is the entry point. For ordinary titles it styles the progress bar, loads the image,
 * then calls updateProgress, which animates the bar and in turn calls updateEpisodeNumber. Every
 * child view is looked up on rootView by a ViewIds id at each bind, so the holder keeps no view
 * references between binds. Clicks go through the companion onItemClick and reach the listener
 * only when a module is supplied.
 */
package app.holder

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.dialogs.MessagesContract
import app.home.adapter.ModuleListener
import app.theme3.ExploreTheme
import app.ui.ViewIds
import app.util2.ProgressAnimator
import com.google.android.material.imageview.ShapeableImageView
import com.lanlemex.shoq.R
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.EpisodeLayoutTitle
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutCTA
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.MovieLayoutTitle
import com.fenvatix.sdk.utils.LocaleUtils
import java.util.HashMap

/**
 * The constructor keeps its own copies of extras2, highlighted and user2 because bind reads user2
 * and highlighted to pick the play icon.
 */
class EpisodeCardHolder(
    rootView: View,
    messages: MessagesContract?,
    theme: ExploreTheme,
    private val extras2: HashMap<String, String>?,
    private val highlighted: Boolean,
    private val user2: User?
) : TitleCardHolder(messages, rootView, theme, false, extras2, highlighted, user2) {

    /**
     * Casts to EpisodeLayoutTitle, so this only works for episode titles. For season 2, episode 5
     * with locale spacing it yields season_text + " 2 " + episode_text + " 5"; without spacing,
     * the numbers follow the labels directly.
     */
    fun getSeasonEpisodeText(title: LayoutTitle): String {
        return (strings?.getString(R.string.season_text)
                + (if (LocaleUtils.needsWordSpacing(rootView.context)) " " else "")
                + (title as EpisodeLayoutTitle).continueWatching.tvSeasonNumber.toInt() + " " + strings?.getString(
            R.string.episode_text
        ) + (if (LocaleUtils.needsWordSpacing(rootView.context)) " " else "")
                + title.continueWatching.tvSeasonEpisodeNumber.toInt())
    }

    /**
     * Only episodes show the season/episode label; every other program type hides it, so the label
     * from a previously bound episode doesn't remain on a recycled card.
     */
    fun updateEpisodeNumber(
        title: LayoutTitle,
        type: LayoutTitle.ProgramType
    ) {

        when (type) {
            LayoutTitle.ProgramType.episode -> {
                val episodeNumberText = rootView.findViewById<TextView>(ViewIds.episodeNumber)
                if (episodeNumberText != null) {
                    episodeNumberText.text = getSeasonEpisodeText(title)
                    episodeNumberText.setTextColor(episodeNumberText.resources.getColor(theme.iconWidth))
                    episodeNumberText.visibility = View.VISIBLE
                }
            }
            else -> {

                rootView.findViewById<TextView>(ViewIds.episodeNumber).visibility = View.GONE
            }
        }
    }

    /**
     * Converts the fractional progress to a whole percent by truncation, e.g. 0.456 becomes 45.
     * Each branch casts to the type its program type implies, and other types leave the bar as it
     * was.
     */
    fun updateProgress(title: LayoutTitle, type: LayoutTitle.ProgramType) {

        when (type) {
            LayoutTitle.ProgramType.episode -> {
                rootView.findViewById<ProgressBar>(ViewIds.progressBarLengthWatched)
                    .let { progressBarLengthWatched: ProgressBar ->
                        ProgressAnimator.animateProgress(
                            progressBarLengthWatched,
                            ((title as EpisodeLayoutTitle).continueWatching.progress.percentage * 100).toInt()
                        )
                    }
            }
            LayoutTitle.ProgramType.movie -> {
                rootView.findViewById<ProgressBar>(ViewIds.progressBarLengthWatched)
                    .let { progressBarLengthWatched: ProgressBar ->
                        ProgressAnimator.animateProgress(
                            progressBarLengthWatched,
                            ((title as MovieLayoutTitle).continueWatching.progress.percentage * 100).toInt()
                        )
                    }
            }
            else -> {
            }
        }
        // The episode label is refreshed after the progress so that one call to updateProgress
        // updates both parts of the card.
        updateEpisodeNumber(title, type)
    }

    override fun bind(
        item: LayoutTitle,
        module: AbstractModule?,
        position: Int,
        listener: ModuleListener,
        fpPosition: Int?
    ) {
        // The listener is set again at every bind so a clicked recycled view reports the current
        // item and position, not the ones from an earlier bind.
        rootView.setOnClickListener { view ->
            onItemClick(
                module,
                listener,
                item,
                position,
                view
            )
        }

        // CTA items reuse the card layout as a "see all" tile: the poster, addon and play views
        // are hidden and the CTA text and icon are shown instead.
        if (item is LayoutCTA) {
            rootView.findViewById<RelativeLayout>(ViewIds.see_all_root).apply {
                visibility = View.VISIBLE
            }
            rootView.findViewById<ShapeableImageView>(ViewIds.image).apply {
                visibility = View.GONE
            }
            rootView.findViewById<TextView>(ViewIds.cta_see_all).apply {
                text = item.text
            }
            rootView.findViewById<ImageView>(ViewIds.addonImage).visibility = View.GONE
            rootView.findViewById<ImageView>(ViewIds.playIcon).visibility = View.GONE
            rootView.findViewById<AppCompatImageView>(ViewIds.iv_see_all).apply {
                resizeImage(this)
            }
        } else {
            // The non-CTA branch undoes what the CTA branch may have done to this recycled view,
            // showing the poster again and hiding the see-all root.
            rootView.findViewById<RelativeLayout>(ViewIds.see_all_root).visibility = View.GONE
            rootView.findViewById<ShapeableImageView>(ViewIds.image).apply {
                visibility = View.VISIBLE
            }
            rootView.findViewById<ImageView>(ViewIds.playIcon)?.apply {
                this.setImageResource(
                    if (shouldShowAddon(
                            user2,
                            item.addonContent,
                            highlighted
                        )
                    ) {
                        R.drawable.ic_premium_poster
                    } else {
                        R.drawable.ic_autoplay_play
                    }
                )
            }?.also { image: ImageView ->
                image.visibility = View.VISIBLE
            }

            // The theme's itemHeight value is used as the drawable resource for the progress
            // track, and it is set before the bar is shown and animated.
            rootView.findViewById<ProgressBar>(ViewIds.progressBarLengthWatched)
                ?.setProgressDrawable(
                    rootView.context.resources.getDrawable(
                        theme.itemHeight
                    )
                )

            rootView.findViewById<ProgressBar>(ViewIds.progressBarLengthWatched)
                ?.visibility = View.VISIBLE
            loadImage(item)

            val programType = item.programType

            updateProgress(item, programType)
            showFlag(item, rootView.findViewById(ViewIds.flagImage))
            bindTitleBadge(rootView.findViewById(ViewIds.fvodLabel), item)
        }
    }

    companion object {
        /**
         * With a null module nothing is reported, so the click is silently ignored.
         */
        fun onItemClick(
            module: AbstractModule?,
            listener: ModuleListener,
            item: LayoutTitle,
            position: Int,
            view: View
        ) {
            module?.let {
                listener.onTitleClicked(
                    item,
                    it,
                    position
                )
            }
        }
    }
}
