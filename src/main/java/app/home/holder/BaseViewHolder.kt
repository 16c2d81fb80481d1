package app.home.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.adapter.ModuleListener
import app.theme3.ExploreTheme
import app.ui.ViewIds
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule
import com.fenvatix.sdk.model.peg.mediacatalog.module.MediaModule
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutCTA

/**
 * Base of the home rows: keeps the row theme and fills the row header, the module title.
 */
abstract class BaseViewHolder(view: View, val theme: ExploreTheme) : RecyclerView.ViewHolder(view) {

    /**
     * View.VISIBLE, or View.GONE for rows that show no title.
     */
    open fun getTitleVisibility(): Int = View.VISIBLE

    /**
     * The home list's view type of this row.
     */
    open fun getViewType(): Int = 0

    /**
     * Shows the module's title with getTitleVisibility. With a call to action and a listener, a
     * tap on the title opens it through listener.onTitleClicked.
     */
    fun setUpHeader(module: AbstractModule, cta: LayoutCTA? = null, listener: ModuleListener? = null) {
        val title = itemView.findViewById<TextView>(ViewIds.moduleTitle) ?: return
        title.text = (module as? MediaModule)?.title
        title.visibility = getTitleVisibility()
        if (cta != null && listener != null) {
            title.setOnClickListener { listener.onTitleClicked(cta, module, bindingAdapterPosition) }
        } else {
            title.setOnClickListener(null)
        }
    }
}
