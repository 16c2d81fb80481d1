/*
 * Builds one tappable text chip per language code inside a flow layout and keeps exactly one chip
 * activated. setLanguages rebuilds the chips, activates the first one and reports it to the
 * listener. A tap reports its code through onLanguageClicked, and onClick then moves the activated
 * state to the tapped chip.
 */
package app.cast.language

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.dialogs.MessagesContract
import app.theme3.CastLanguageTheme
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.views.FlowLayout
import java.util.Locale

class LanguageSelector(private var flowLayout: FlowLayout?,
                       private var listener: LanguageListener?,
                       private var translator: MessagesContract?,
                       private var theme: CastLanguageTheme?
): View.OnClickListener {
    /**
     * Holds the chips in list order so onClick can toggle their activated state, and is cleared
     * along with the flow layout on every rebuild.
     */
    private var languageViews: ArrayList<TextView> = ArrayList()

    /**
     * Leaves the view's default background or text colour in place when the theme, or that theme
     * value, is null.
     */
    private fun styleLanguageView(view: TextView?) {
        theme?.itemBackground?.let { view?.setBackgroundResource(it) }
        theme?.itemTextColor?.let { flowLayout?.context?.resources?.getColorStateList(it) }?.let { view?.setTextColor(it) }
    }

    fun setLanguages(languages: ArrayList<String>?) {
        flowLayout?.removeAllViews()
        languageViews.clear()
        val inflater: LayoutInflater = LayoutInflater.from(flowLayout?.context)
        languages?.forEachIndexed {index, audio ->
            val languageTextView: TextView = (inflater.inflate(R.layout.cast_language_selector_item, null) as TextView).apply {
                styleLanguageView(this)
                // The translation key is the code upper-cased in the default locale, so "fr" is
                // looked up as "FR".
                text = translator?.getTranslation(audio.uppercase(Locale.getDefault()))
                isActivated = index == 0
                setOnClickListener{ onLanguageClicked(this@LanguageSelector, audio, it) }
                flowLayout?.addView(this)
            }
            languageViews.add(languageTextView)
        }
        // Reports the first code, or null for a null or empty list, which matches the chip
        // activated above.
        listener?.onLanguageSelected(languages?.firstOrNull())
    }

    override fun onClick(view: View?) {
        view ?: return
        languageViews.forEach {
            it.isActivated = it == view
        }
    }

    companion object {
        private fun onLanguageClicked(s: LanguageSelector, audio: String, view: View) {
            s.listener?.onLanguageSelected(audio)
            s.onClick(view)
        }
    }

    interface LanguageListener {
        fun onLanguageSelected(language: String?)
    }
}
