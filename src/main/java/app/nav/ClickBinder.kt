package app.nav

import android.view.View
import app.util3.ViewExtensionsKt

/**
 * Binds click handlers to views and shows or hides them; bind, bindClick and setOnClick are one
 * binding under the names its callers use.
 */
object ClickBinder {

    @JvmStatic
    fun bindClick(view: View, onClick: (View) -> Unit) = view.setOnClickListener { onClick(it) }

    @JvmStatic
    fun bind(view: View, onClick: (View) -> Unit) = bindClick(view, onClick)

    @JvmStatic
    fun setOnClick(view: View, onClick: (View) -> Unit) = bindClick(view, onClick)

    @JvmStatic
    fun hide(view: View) = ViewExtensionsKt.hide(view)

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }
}

fun View.setOnClick(onClick: (View) -> Unit) = ClickBinder.bindClick(this, onClick)
