package app.cast.language

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.dialogs.MessagesContract
import app.theme3.CastLanguageTheme
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.views.FlowLayout
import java.util.Locale

/**
 * Builds a single-choice row of subtitle options in the container, with "Subtitles off" always
 * first.
 */
class SubtitleSelector(var container: FlowLayout?, var listener: SubtitleSelectionListener?, var translator: MessagesContract?, var theme: CastLanguageTheme?) : View.OnClickListener  {

    private val items: ArrayList<TextView> = ArrayList()

    interface SubtitleSelectionListener {
        fun onSubtitleSelected(subtitle: String)

        fun onSubtitlesOff()
    }

    /**
     * The listener is told before the activated state moves to the clicked view.
     */
    private fun onSubtitlesOffClicked(v: View?) {
        listener?.onSubtitlesOff()
        onClick(v)
    }

    private fun onSubtitleItemClicked(subtitle: String, v: View?) {
        listener?.onSubtitleSelected(subtitle)
        onClick(v)
    }

    private fun styleItem(item: TextView?, ) {
        theme?.itemBackground?.let { item?.setBackgroundResource(it) }
        // Loaded as a color state list so the text color can follow the activated state.
        item?.setTextColor(theme?.itemTextColor?.let { container?.context?.resources?.getColorStateList(it) })
    }

    /**
     * Replaces all previous options. A null or empty list leaves only the "off" option, which
     * starts activated to match the caller's default.
     */
    fun populate(subtitles: ArrayList<String>?) {
        // Clear existing items from the container
        container?.removeAllViews()
        items.clear()

        // Inflate and add "Subtitles off" option
        val inflater = LayoutInflater.from(container?.context)
        val subtitlesOffItem = inflater?.inflate(R.layout.cast_language_selector_item, null) as TextView
        styleItem(subtitlesOffItem) // Apply styling
        subtitlesOffItem.text = translator?.getString(R.string.subtitles_off) // Set text from translations
        subtitlesOffItem.isActivated = true // Set initial state
        subtitlesOffItem.setOnClickListener { onSubtitlesOffClicked(it) } // Set click listener
        container?.addView(subtitlesOffItem) // Add to container
        items.add(subtitlesOffItem) // Add to items list

        // Iterate through subtitle list and create options
        subtitles?.forEach {
            val subtitleItem = inflater.inflate(R.layout.cast_language_selector_item, null) as TextView
            styleItem(subtitleItem) // Apply styling
            // Only the label goes through upper-casing and translation. The listener gets the
            // original string.
            subtitleItem.text = translator?.getTranslation(it.uppercase(Locale.getDefault())) // Set text from translations
            subtitleItem.isActivated = false // Set initial state
            subtitleItem.setOnClickListener { view -> onSubtitleItemClicked(it, view) } // Set click listener
            container?.addView(subtitleItem) // Add to container
            items.add(subtitleItem) // Add to items list
        }
    }

    /**
     * Activates only the clicked view. A null view changes nothing, and a view not in items
     * deactivates all of them.
     */
    override fun onClick(v: View?) {
        // Set the activated state of all items based on the clicked view
        v?.let {
            items.forEach {
                item -> item.isActivated = item == it
            }
        }
    }
}
