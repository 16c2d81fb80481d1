/*
 * Shows a themed AlertDialog where the user picks an audio language and an optional subtitle
 * before casting. newInstance packs the title, both language lists, the theme and a mode flag into
 * the arguments, and onCreateDialog reads them back. onCreateDialog then builds the cast
 * controller and the translator, and bindViews themes the views, fills their texts and wires both
 * selectors. The selectors report each pick through the listener callbacks into audioLanguage and
 * selectedSubtitle, and the OK button passes those two values to the cast controller before
 * closing. The translator must exist before bindViews runs, since every label text comes from it.
 */
package app.cast.language

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.dialogs.AlertDialogs
import app.dialogs.MessagesContract
import app.theme.ThemeFactory.ThemeId
import app.theme3.CastLanguageTheme
import app.theme3.ThemeFactory
import app.ui.ViewIds
import mvp.BaseView
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.views.FlowLayout
import com.lanlemex.starzconnect.mvp.AppCompatConnectActivity

class LanguageSelectionDialog : DialogFragment(), LanguageSelector.LanguageListener, SubtitleSelector.SubtitleSelectionListener, BaseView {

    /**
     * Set only from the arguments in onCreateDialog, so the dialog must be made through
     * newInstance before the theme is built.
     */
    private lateinit var themeId : ThemeId
    private lateinit var castLanguageTheme: CastLanguageTheme

    private var audioList: ArrayList<String>? = null
    private var subtitleList: ArrayList<String>? = null
    private var titleName: String? = null
    /**
     * When true the OK button reads "ok" instead of "start casting"; the click action is the same
     * in both modes.
     */
    private var purposeUpdateLanguage: Boolean = false
    private var audioLanguage: String? = null
    /**
     * Null means subtitles off, which matches the "Subtitles off" item that SubtitleSelector
     * activates first.
     */
    private var selectedSubtitle: String? = null
    private var audioSelector: LanguageSelector? = null
    private var subtitleSelector: SubtitleSelector? = null
    /**
     * Held for showProgress and hideProgress; it is set at the end of bindViews, so progress calls
     * made before then have no effect.
     */
    private var rootView: View? = null
    private var castController: CastController? = null
    private var translator: MessagesContract? = null

    companion object {
        /**
         * The bundle keys here must match the ones read in onCreateDialog; themeId defaults to
         * NORMAL, so the theme argument is always present.
         */
        fun newInstance(title: String?, audioList: ArrayList<String>?,
                        subtitleList: ArrayList<String>?, purposeUpdateLanguage: Boolean, themeId: ThemeId = ThemeId.NORMAL): LanguageSelectionDialog {

            val bundle = Bundle()
            bundle.putString("TITLE_NAME", title)
            bundle.putStringArrayList("AUDIO_LIST", audioList)
            bundle.putStringArrayList("SUBTITLE_LIST", subtitleList)
            bundle.putSerializable("theme_id", themeId)
            bundle.putBoolean("PURPOSE_UPDATE_LANGUAGE", purposeUpdateLanguage)

            val languageDialog = LanguageSelectionDialog()
            languageDialog.arguments = bundle
            return languageDialog
        }
    }

    override fun onLanguageSelected(language: String?) {
        audioLanguage = language
    }

    override fun onSubtitleSelected(language: String) {
        selectedSubtitle = language
    }

    override fun onSubtitlesOff() {
        // Called when the "Subtitles off" item is tapped, resetting the choice to no subtitles.
        selectedSubtitle = null
    }

    override fun showProgress() {
        rootView?.findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        rootView?.findViewById<ProgressBar>(ViewIds.progressBar)?.visibility = View.GONE
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        val inflater = activity?.layoutInflater
        val v = inflater?.inflate(R.layout.dialog_cast_language_selection, null)

        // The dialog passes itself as the controller's view; the cast manager is null when the
        // host activity is not an AppCompatConnectActivity.
        castController = CastController(this, (activity as? AppCompatConnectActivity)?.appComponent?.chromecastManager)

        val sessionConfig = (activity as? AppCompatConnectActivity)?.appComponent?.sessionConfig
        val country = (activity as? AppCompatConnectActivity)?.appComponent?.geolocation?.country
        // Built before bindViews because all dialog labels and selector items take their text from
        // this translator.
        translator = AlertDialogs(activity, sessionConfig, country)

        // Get the arguments from the bundle
        arguments?.let {
            purposeUpdateLanguage = it.getBoolean("PURPOSE_UPDATE_LANGUAGE")
            titleName = it.getString("TITLE_NAME")
            audioList = it.getStringArrayList("AUDIO_LIST")
            subtitleList = it.getStringArrayList("SUBTITLE_LIST")
            // The cast fails if the key is missing, which newInstance rules out by always storing
            // a theme.
            themeId = it.getSerializable("theme_id") as ThemeId
        }

        // Populate theme and bind views
        castLanguageTheme = ThemeFactory().createTheme(themeId).navigationTheme
        bindViews(v, castLanguageTheme)

        // Set dialog layout and properties
        builder.setView(v)
        val dialog = builder.create()

        // Set background drawable to transparent
        dialog.window?.setBackgroundDrawable(context?.resources?.getDrawable(R.color.transparent))

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the activity has saved its
     * state; if the transaction still throws IllegalStateException, nothing is shown and no error
     * escapes.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction: FragmentTransaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            // Ignored: the dialog is simply not shown
        }
    }

    private fun onCancelClicked(view: View?) {
        dismiss()
    }

    /**
     * Sends whatever the selectors last reported; a null selectedSubtitle casts without subtitles,
     * and activity!! throws if the fragment is already detached.
     */
    private fun onCastClicked(view: View?) {
        // Cast to the screen using castController
        castController?.castTo(activity!!, audioLanguage, selectedSubtitle)

        // Dismiss the dialog
        dismiss()
    }

    private fun applyTheme(view: View?, theme: CastLanguageTheme) {
        view?.findViewById<RelativeLayout>(ViewIds.dialogRoot)?.setBackgroundResource(theme.dialogBackground)
        view?.findViewById<View>(ViewIds.dividerLine)?.setBackgroundResource(theme.dividerBackground)
        view?.findViewById<Button>(ViewIds.btnKO)?.setBackgroundResource(theme.buttonBackground)
        view?.findViewById<Button>(ViewIds.btnOk)?.setBackgroundResource(theme.buttonBackground)

        // textColor is applied to the four labels and the OK button, while buttonTextColor is
        // applied only to the cancel button.
        view?.context?.resources?.getColor(theme.textColor)?.let { view.findViewById<TextView>(ViewIds.dialogTitle)?.setTextColor(it) }
        view?.context?.resources?.getColor(theme.textColor)?.let { view.findViewById<TextView>(ViewIds.contentTitle)?.setTextColor(it) }
        view?.context?.resources?.getColor(theme.textColor)?.let { view.findViewById<TextView>(ViewIds.audioLabel)?.setTextColor(it) }
        view?.context?.resources?.getColor(theme.textColor)?.let { view.findViewById<TextView>(ViewIds.subtitlesLabel)?.setTextColor(it) }
        view?.context?.resources?.getColor(theme.buttonTextColor)?.let { view.findViewById<Button>(ViewIds.btnKO)?.setTextColor(it) }
        view?.context?.resources?.getColor(theme.textColor)?.let { view.findViewById<Button>(ViewIds.btnOk)?.setTextColor(it) }
    }

    private fun bindViews(view: View?, theme: CastLanguageTheme) {
        applyTheme(view, theme)

        // Set text for various views
        view?.findViewById<TextView?>(ViewIds.dialogTitle)?.text = translator?.getString(R.string.casting)
        view?.findViewById<TextView?>(ViewIds.contentTitle)?.text = titleName
        view?.findViewById<TextView?>(ViewIds.audioLabel)?.text = translator?.getString(R.string.language_selector_audio)
        view?.findViewById<TextView?>(ViewIds.subtitlesLabel)?.text = translator?.getString(R.string.language_selector_subtitles)
        view?.findViewById<Button?>(ViewIds.btnKO)?.text = translator?.getString(R.string.cancel)

        // For example, newInstance(..., purposeUpdateLanguage = true) labels the button "ok";
        // false labels it "start casting".
        if (purposeUpdateLanguage) {
            view?.findViewById<Button?>(ViewIds.btnOk)?.text = translator?.getString(R.string.ok)
        } else {
            view?.findViewById<Button?>(ViewIds.btnOk)?.text = translator?.getString(R.string.start_casting)
        }

        // Set click listeners for cancel and cast buttons
        view?.findViewById<Button?>(ViewIds.btnKO)?.setOnClickListener { onCancelClicked(it) }
        view?.findViewById<Button?>(ViewIds.btnOk)?.setOnClickListener { onCastClicked(it) }

        // Initialize language selectors
        audioSelector = LanguageSelector(view?.findViewById<FlowLayout?>(ViewIds.audioSelector), this, translator, theme)
        audioSelector?.setLanguages(audioList)

        subtitleSelector = SubtitleSelector(view?.findViewById<FlowLayout?>(ViewIds.subtitlesSelector), this, translator, theme)
        // populate clears the container first, so calling it again rebuilds the list rather than
        // appending to it.
        subtitleSelector?.populate(subtitleList)

        // Save root view for later use
        rootView = view
    }
}
