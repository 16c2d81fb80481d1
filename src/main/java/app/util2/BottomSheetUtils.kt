/*
 * Builds a bottom sheet dialog that opens fully expanded and is sized to the screen height. The
 * content view is set before the behavior lookup because its parent only exists once the dialog
 * has wrapped it. A state callback keeps the sheet expanded while the user drags it.
 */
package app.util2

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanlemex.shoq.R

fun createBottomSheetDialog(contentView: View): BottomSheetDialog {
    val dialog = BottomSheetDialog(contentView.context, R.style.SheetDialogStyle)
    dialog.setContentView(contentView)

    // The parent only exists after setContentView, and the non-null cast throws if it is missing.
    val parent = contentView.parent as View
    val bottomSheetBehavior = BottomSheetBehavior.from(parent)
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_HIDDEN -> {}
                BottomSheetBehavior.STATE_COLLAPSED -> {}
                BottomSheetBehavior.STATE_HALF_EXPANDED -> {}
                BottomSheetBehavior.STATE_EXPANDED -> {}
                BottomSheetBehavior.STATE_SETTLING -> {}
                // Any drag puts the state straight back to expanded, so the user cannot pull the
                // sheet partway down by hand.
                BottomSheetBehavior.STATE_DRAGGING -> {dialog.behavior.state= BottomSheetBehavior.STATE_EXPANDED}
            }
        }
    })
    bottomSheetBehavior.peekHeight = -1

    // Height comes from the system display metrics, so the sheet fills at least the full display
    // height.
    parent.minimumHeight = Resources.getSystem().displayMetrics.heightPixels

    // Cast ViewGroup of the contentView then view's layout params
    val viewGroup: ViewGroup? = contentView as? ViewGroup
    val layoutParams = viewGroup?.layoutParams
    // Define the height layout param of the view group
    layoutParams?.height = Resources.getSystem().displayMetrics.heightPixels

    return dialog
}
