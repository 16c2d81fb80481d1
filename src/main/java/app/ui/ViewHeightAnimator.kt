package app.ui

import android.content.Context
import android.content.res.Resources

/**
 * Sizes for animated views.
 */
object ViewHeightAnimator {

    /**
     * The dimension in whole pixels, or defaultPixels when the context or the resource is missing.
     */
    fun getDimensionOrDefault(context: Context?, dimenRes: Int, defaultPixels: Int): Int = try {
        context?.resources?.getDimensionPixelSize(dimenRes) ?: defaultPixels
    } catch (e: Resources.NotFoundException) {
        defaultPixels
    }
}
