/*
 * Shows one media module as a horizontal RecyclerView row of title cards inside a list view
 * holder. Construction fills placeholder cards (3 on a phone, 6 on a tablet) and measures the
 * screen width. setUpModuleAdapter creates a ModuleAdapter2 once, wires it and a horizontal
 * LinearLayoutManager into the content view, and shows the placeholders; later calls only update
 * the subtitle and resubmit the last titles. bindModule picks the header call-to-action and
 * switches between real cards, placeholders and an empty-state message. setUpModuleAdapter must
 * run before bindModule binds titles, because linearLayoutManager is lateinit and bindModule uses
 * it.
 */
package app.home2

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialogs.MessagesContract
import app.home.adapter.ModuleAdapter2
import app.home.adapter.ModuleListener
import app.theme3.ExploreTheme
import app.ui.ViewIds
import app.home.holder.BaseViewHolder
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.views.EdgeSpacingDecoration
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule
import com.fenvatix.sdk.model.peg.mediacatalog.module.MediaModule
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutCTA
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.LayoutTitle
import com.fenvatix.sdk.model.peg.mediacatalog.newmedialayout.MovieLayoutTitle
import com.fenvatix.sdk.utils.DeviceUtils

/**
 * Subclasses supply the live and catch-up flags and the tracking parameters, which are read only
 * when the adapter is first built; key is passed unchanged to that adapter.
 */
abstract class ModuleListHolder(
    protected val rootView: View,
    protected var stringProvider: MessagesContract?,
    theme: ExploreTheme,
    protected val user: User?,
    private val key: String? = null,
) :
    BaseViewHolder(rootView, theme) {

    /**
     * A kind of title row, by the key (the module type's name) of its modules.
     */
    class RowKind(val key: String)

    companion object {
        /**
         * Cards a row shows across the screen on a phone and on a tablet.
         */
        fun getPhoneItemCount() = 3
        fun getTabletItemCount() = 6

        /**
         * A poster card's height to its width, and a landscape card's (continue watching).
         */
        fun getHeightRatio() = ratioWide
        fun getRatioLandscape() = ratioNarrow

        /**
         * The continue watching row, whose cards are landscape.
         */
        @JvmField
        val LANDSCAPE = RowKind(AbstractModule.MODULE_TYPE.cw.name)

        val ratioWide = 1.4282700421940928
        val ratioNarrow = 0.563
        val ratioSquare = 180.0 / 300

        val orgListKey = "List5Org"
        val topTenListKey = "List5TopT"
        val topWideListKey = "List5TopW"
        val liveChannelsKey = "ListLiveChannels"
        val catchUpEventsKey = "ListCatchUpEvents"
    }

    val screenWidth: Int
    private var placeholderTitles: MutableList<LayoutTitle>? = null

    /**
     * Reaches the adapter only when the adapter is created, and reaches setUpHeader on each bind,
     * so setModuleListener must run before the first setUpModuleAdapter for the adapter to get it.
     */
    var listener: ModuleListener? = null
        private set
    var adapter: ModuleAdapter2? = null
    lateinit var linearLayoutManager: LinearLayoutManager

    /**
     * Holds the last non-empty title list from bindModule, which setUpModuleAdapter resubmits once
     * the adapter exists.
     */
    var moduleTitles: List<LayoutTitle> = ArrayList()

    /**
     * measureScreenWidth throws ClassCastException if the root view's context is not an Activity.
     */
    init {
        initPlaceholders()

        screenWidth = measureScreenWidth()
    }

    protected abstract fun isLiveEnabled(): Boolean
    protected abstract fun isCatchUpEnabled(): Boolean
    protected abstract fun getTrackingParams(): HashMap<String, String>

    open fun setUpModuleAdapter(subtitleText: String? = null) {
        if (adapter == null) {
            adapter = ModuleAdapter2(
                stringProvider,
                theme,
                isLiveEnabled(),
                getTrackingParams(),
                isCatchUpEnabled(),
                subtitleText,
                user,
                key,
            )
            listener?.let {
                adapter?.setListener(it)
            }

            linearLayoutManager =
                LinearLayoutManager(rootView.context).apply {
                    orientation = LinearLayoutManager.HORIZONTAL
                }

            // If the content view is missing, the adapter is still created and receives lists but
            // is never attached to a RecyclerView.
            itemView.findViewById<RecyclerView>(ViewIds.contentView)?.apply {
                addItemDecoration(createItemDecoration())
                layoutManager = linearLayoutManager
                adapter = this@ModuleListHolder.adapter
            }

            adapter?.submitList(placeholderTitles)
        } else {
            // On this reuse path, scrolling to position 0 with offset 0 puts the row back at its
            // first card.
            adapter?.setSubtitle(subtitleText)

            adapter?.submitList(moduleTitles)
            linearLayoutManager.scrollToPositionWithOffset(0, 0)
        }
    }

    open fun bindModule(item: AbstractModule, position: Int) {
        // Throws ClassCastException for any module that is not a MediaModule.
        val module = item as MediaModule
        adapter?.setModule(item)

        // Only a last title that is a LayoutCTA becomes the header's call-to-action; any other
        // last title, or no titles, passes null.
        val cta = module.titles?.lastOrNull()
        setUpHeader(item, cta as? LayoutCTA, listener)

        // A non-empty list shows real cards, null keeps the placeholders, and an empty list hides
        // the row and shows the parental-control error text; moduleTitles changes only in the
        // first case.
        if (!module.titles.isNullOrEmpty()) {
            rootView.findViewById<RelativeLayout>(ViewIds.layoutContent)?.visibility = View.VISIBLE
            rootView.findViewById<RelativeLayout>(ViewIds.layoutEmpty)?.visibility = View.GONE

            moduleTitles = module.titles!!
            adapter?.submitList(moduleTitles)
            linearLayoutManager.scrollToPositionWithOffset(0, 0)
        } else if (module.titles == null) {
            adapter?.submitList(placeholderTitles)

            rootView.findViewById<RelativeLayout>(ViewIds.layoutContent)?.visibility = View.VISIBLE
            rootView.findViewById<RelativeLayout>(ViewIds.layoutEmpty)?.visibility = View.GONE
        } else {
            rootView.findViewById<RelativeLayout>(ViewIds.layoutContent)?.visibility = View.GONE
            rootView.findViewById<RelativeLayout>(ViewIds.layoutEmpty)?.visibility = View.VISIBLE
            rootView.findViewById<TextView>(ViewIds.empty)?.text =
                stringProvider?.getString(R.string.parental_control_error)
        }
    }

    fun setModuleListener(listener: ModuleListener) {
        this.listener = listener
    }

    private fun createItemDecoration(): RecyclerView.ItemDecoration {
        return EdgeSpacingDecoration(
            rootView.context,
            R.dimen.margin_horizontal_title_item
        )
    }

    private fun initPlaceholders() {
        // On a phone this gives three blank MovieLayoutTitle cards.
        val itemCount = if (DeviceUtils.isTablet(rootView.context)) {
            getTabletItemCount()
        } else {
            getPhoneItemCount()
        }

        placeholderTitles = ArrayList()
        for (i in 0 until itemCount) {
            placeholderTitles?.add(MovieLayoutTitle())
        }
    }

    private fun measureScreenWidth(): Int {
        val displayMetrics = DisplayMetrics()
        (rootView.context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }
}
