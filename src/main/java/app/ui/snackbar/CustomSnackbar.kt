/*
 * Shows a transient bar built from a custom layout with an icon, a title and a close button,
 * attached to the nearest CoordinatorLayout or content frame above a given view. buildSnackbar
 * drives the whole path. create finds the parent and inflates the content, the setters fill the
 * views, the close button is wired to dismiss the bar, and applyGravity positions it.
 * FadeContentCallback fades the content in and out as the base bar shows and hides it. Each setter
 * returns the bar so calls can be chained.
 */
package app.ui.snackbar

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.resources2.Ids
import app.resources2.StringResources
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import com.fenvatix.sdk.utils.DeviceUtils

class CustomSnackbar(
    parent: ViewGroup,
    content: View,
    contentViewCallback: ContentViewCallback
) : BaseTransientBottomBar<CustomSnackbar>(parent, content, contentViewCallback) {

    /**
     * Clears the base bar's padding and background so only the inflated content is visible.
     */
    init {
        view.setPadding(0, 0, 0, 0)
        view.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
    }

    fun setCloseListener(click: (View) -> Unit): CustomSnackbar {
        // The listener receives the bar's root view rather than the tapped close icon, and the
        // call does nothing if the layout has no close icon.
        view.findViewById<ImageView>(Ids.ivClose)?.setOnClickListener{ onCloseClicked(click, this, it) }
        return this
    }

    fun setIcon(@DrawableRes icon: Int): CustomSnackbar {
        view.findViewById<ImageView>(Ids.ivIcon)?.setImageDrawable(AppCompatResources.getDrawable(context, icon))
        return this
    }

    fun setTitleText(text: String): CustomSnackbar {
        view.findViewById<TextView>(Ids.tvTitle)?.text = text
        return this
    }

    companion object {
        /**
         * When passed to setDuration, the base bar reads this value as milliseconds, which is
         * seven seconds.
         */
        val defaultDuration = 7000

        fun buildSnackbar(view: View, text: String,
                          @DrawableRes icon: Int, gravity: Int, duration: Int): CustomSnackbar {
            val snackbar = create(view = view)
            snackbar.setTitleText(text)
            snackbar.setIcon(icon)
            snackbar.setCloseListener(DismissClickListener(snackbar))
            snackbar.setDuration(duration)
            val snackbarView = snackbar.view
            applyGravity(snackbarView, gravity)
            return snackbar
        }

        /**
         * Throws IllegalArgumentException when there is no CoordinatorLayout or FrameLayout at or
         * above the view.
         */
        fun create(view: View): CustomSnackbar {
            findSuitableParent(view)?.let { parent ->
                val content = LayoutInflater.from(view.context).inflate(
                    StringResources.custom_snackbar,
                    parent, false
                )
                return CustomSnackbar(parent, content, FadeContentCallback(content))
            }
            throw IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.")
        }

        /**
         * Walks up from the view through its parents, and the walk stops at the first parent that
         * is not a View, such as the window root.
         */
        fun findSuitableParent(view: View?): ViewGroup? {
            var candidate = view
            var fallback: ViewGroup? = null
            do {
                if (candidate is CoordinatorLayout) {
                    // We've found a CoordinatorLayout, use it
                    return candidate
                } else if (candidate is FrameLayout) {
                    if (candidate.id == android.R.id.content) {
                        // If we've hit the decor content view, then we didn't find a CoL in the
                        // hierarchy, so use it.
                        return candidate
                    } else {
                        // It's not the content view but we'll use it as our fallback
                        fallback = candidate
                    }
                }
                if (candidate is View) {
                    // Else, we will loop and crawl up the view hierarchy and try to find a parent
                    candidate = candidate.parent as? View
                }
            } while (candidate != null)
            // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
            return fallback
        }

        fun applyGravity(view: View, gravity: Int) {
            // The bar's view has FrameLayout or CoordinatorLayout params, depending on its parent.
            val lp = view.layoutParams
            // On tablets the snackbar is additionally aligned to the end edge
            val barGravity = if (DeviceUtils.isTablet(view.context)) {
                // For example, Gravity.BOTTOM becomes BOTTOM | END on a tablet, which keeps the
                // vertical placement and adds end alignment.
                gravity or Gravity.END
            } else {
                gravity
            }
            // Layout params of any other type keep their gravity unchanged.
            when (lp) {
                is FrameLayout.LayoutParams -> lp.gravity = barGravity
                is CoordinatorLayout.LayoutParams -> lp.gravity = barGravity
            }
            // Reassigning the params makes the view apply the new gravity on its next layout pass.
            view.layoutParams = lp
        }

        fun onCloseClicked(l: (View) -> Unit, s: CustomSnackbar, v: View) {
            l(s.view)
        }

        private class FadeContentCallback(private val view: View) :
            ContentViewCallback {
            /**
             * Alpha is set before animating so that each fade starts from a known value, even if
             * an earlier animation was interrupted.
             */
            override fun animateContentIn(delay: Int, duration: Int) {
                view.alpha = 0f
                view.animate()
                    .alpha(1f)
                    .setDuration(duration.toLong())
                    .setStartDelay(delay.toLong())
                    .start()
            }

            override fun animateContentOut(delay: Int, duration: Int) {
                view.alpha = 1f
                view.animate()
                    .alpha(0f)
                    .setDuration(duration.toLong())
                    .setStartDelay(delay.toLong())
                    .start()
            }
        }

        /**
         * Serves as the default close action, so tapping the close icon dismisses the bar.
         */
        private class DismissClickListener(private val snackbar: CustomSnackbar): (View) -> Unit {
            override operator fun invoke(it: View) {
                snackbar.dismiss()
            }
        }
    }
}
