/*
 * Builds a bottom-sheet style dialog listing the default home tabs for the user's country, styled
 * from the seasons card theme. The constructor builds the dialog but does not show it. showTab
 * then sets the highlighted tab and shows the same dialog. Any dismissal, whether from the close
 * icon, an outside touch or back, is reported to the listener through onActionClicked. Each entry
 * point does nothing once the activity is finishing.
 */
package app.seasons

import android.app.Dialog
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeNavItem
import app.theme.ThemeFactory
import app.ui.ViewIds
import app.util2.getDefaultTabs
import com.lanlemex.shoq.R
import com.lanlemex.starz.base.BaseActivity

class MoreTabDialog(private val activity: BaseActivity, private val listener: MoreTabListener?) {

    /**
     * A new dialog replaces this one on every showDialog call.
     */
    private var dialog: Dialog? = null
    private var adapter: MoreTabAdapter? = null
    private var tabIndex: Int = 0

    init {
        showDialog()
        // HOME's ordinal becomes the selection used by any later showDialog call.
        tabIndex = HomeNavItem.HOME.ordinal
    }

    private fun dismissDialog() {
        // The dialog is not dismissed while the hosting activity is finishing.
        if (!isActivityFinishing()) {
            this.dialog?.dismiss()
        }
    }

    fun showDialog(themeId: ThemeFactory.ThemeId = ThemeFactory.ThemeId.NORMAL) {
        if (!isActivityFinishing()) {
            this.dialog = Dialog(activity, R.style.DialogSlideAnim)
            this.dialog?.window?.let {
                // The dialog copies the activity's system UI visibility so the system bars stay
                // the same. The !! throws if the activity has no window or decor view.
                this.dialog?.window?.decorView?.systemUiVisibility = activity.window?.decorView?.systemUiVisibility!!
                this.dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                this.dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
            }

            val dialogView = LayoutInflater.from(activity).inflate(R.layout.more_tab_layout, null, false)
            val country = activity.getAppComponent()?.geoManager?.geolocation?.country
            // Only the seasons card part of the created theme is used below.
            val dialogTheme = app.theme3.ThemeFactory().createTheme(themeId).seasonsTheme.seasonTheme
            this.adapter = MoreTabAdapter(getDefaultTabs(country), activity.getDialogManager(), dialogTheme.card)
            this.adapter?.selectedIndex = tabIndex
            this.adapter?.listener = listener
            dialogView.findViewById<RecyclerView>(ViewIds.rvSeasons)?.adapter = adapter
            ((dialogView.findViewById<RecyclerView>(ViewIds.rvSeasons)?.layoutManager) as LinearLayoutManager).stackFromEnd = true
            dialogView.findViewById<RecyclerView>(ViewIds.rvSeasons)?.scrollToPosition(this.adapter?.selectedIndex!!-1)


            // The close icon gets a drawable only when the card theme has a checkColor. Otherwise
            // it is cleared to null.
            dialogView.findViewById<ImageView>(ViewIds.imgClose)?.setImageDrawable(dialogTheme.card?.checkColor?.let {
                activity.resources.getDrawable(R.drawable.ic_cross_button)
            })

            dialogTheme.card?.let {
                // The dialog background takes the card's titleColor resource.
                dialogView.findViewById<View>(ViewIds.dialogRoot)?.setBackgroundColor(activity.resources.getColor(it.titleColor))
            }
            dialog?.setContentView(dialogView)
            // Outside touches and back both cancel, so every dismissal path reaches
            // onDialogDismissed.
            dialog?.setCanceledOnTouchOutside(true)
            dialog?.setCancelable(true)
            dialog?.setOnDismissListener { dialog ->
                onDialogDismissed(dialog)
            }
            dialogView.findViewById<ImageView>(ViewIds.imgClose)?.setOnClickListener {
                onCloseClicked()
            }
        }
    }

    fun showTab(index: Int) {
        if (!isActivityFinishing()) {
            this.adapter?.selectedIndex = index
            // Rebinds every row so the highlight moves to the new index before the existing dialog
            // is shown.
            this.adapter?.notifyDataSetChanged()
            dialog?.show()
        }
    }

    private fun onDialogDismissed(dialog: DialogInterface?) {
        // Every dismissal is reported to the listener as the same action callback.
        listener?.onActionClicked()
    }

    private fun onCloseClicked() {
        dismissDialog()
    }

    private fun isActivityFinishing(): Boolean {
        return activity.isFinishing
    }
}
