/*
 * Configures an AppCompat Toolbar from a MenuConfig: its title and title style, start and center
 * logo images, a drawable beside the title, a navigation arrow and icon, a menu with item
 * listeners, a background color and tab visibility. bind looks the toolbar up in rootView, stores
 * it and the activity as context, then runs the apply methods in a fixed order. attachToolbar
 * repeats that pass on a toolbar it may look up again, and does nothing unless bind has already
 * stored one. Most apply methods first reset their part of the toolbar and set it only when the
 * config value is not -1 or not empty, so a new config leaves no stale logo, title or background.
 * Each apply method takes the toolbar as a parameter that defaults to the stored one.
 */
package app.toolbar

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.lanlemex.shoq.R
import com.lanlemex.starzconnect.mvp.AppCompatConnectActivity
import app.theme.ThemeFactory
import app.ui.ViewIds

/**
 * rootView is where bind looks up the toolbar, and attachToolbar falls back to it when no view is
 * passed.
 */
class ToolbarConfigurator(val activity: AppCompatConnectActivity, var rootView: View?) {

    /**
     * Set by bind; until then it is null and the default-argument calls to the apply methods do
     * nothing.
     */
    var toolbar: Toolbar? = null
    /**
     * Set to the activity by bind. applyBackground reads it with !!, so that method must not run
     * before bind.
     */
    var context: Context? = null

    // Draws the bitmap shifted up by a quarter of its height
    class OffsetBitmapDrawable(resources: Resources?, bitmap: Bitmap?) :
        BitmapDrawable(resources, bitmap) {
        override fun draw(canvas: Canvas) {
            val px = 0f
            // Integer division, so a bounds height of 10 gives 10 / 4 = 2 and the image is drawn 2
            // pixels higher.
            val py = (bounds.height() / 4).toFloat()

            // save and restore keep the translation from shifting whatever is drawn on the canvas
            // after this drawable.
            canvas.save()
            canvas.translate(px, -py)
            super.draw(canvas)
            canvas.restore()
        }
    }

    fun renderIconBitmap(context: Context?, iconRes: Int?): Bitmap? {
        // A null iconRes is passed on as -1.
        val drawable = context?.let { ContextCompat.getDrawable(it, iconRes ?: -1) }
        return drawable?.let {
            // The !! cannot throw here, because the drawable is non-null only when context was
            // non-null.
            val width: Int = context?.resources?.getDimensionPixelOffset(R.dimen.icon_xsmall_size)!!
            val height: Int = context?.resources?.getDimensionPixelOffset(R.dimen.icon_xsmall_size)!!
            // Width and height come from the same dimension, so the bitmap is square at the
            // icon_xsmall_size size.
            val bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // The drawable is stretched to fill the whole bitmap.
            it.setBounds(0, 0, canvas.width, canvas.height)
            it.draw(canvas)
            bitmap
        }
    }

    fun bind(builder: MenuConfig) {
        // A viewId of -1 means no toolbar, and then bind changes nothing.
        if (builder.viewId != -1) {
            toolbar = rootView?.findViewById<Toolbar>(builder.viewId) as Toolbar
            // Set before the apply calls, since they read context for resources.
            context = activity
            // Runs after the toolbar is stored, because it may install that toolbar as the support
            // action bar.
            applyActionBarTitle(builder)
            setToolbarVisibility(View.VISIBLE)
            applyTitle(builder)
            applyStartLogo(builder)
            applyCenterLogo(builder)
            applyTitleDrawable(builder)
            applyMenu(builder)
            applyNavigationClick(builder)
            applyMenuListeners(builder)
            applyBackground(builder)
            // Runs after applyNavigationClick, so its icon, when it has one, replaces the back
            // arrow set there. The click listener set there stays.
            applyNavigationIcon(builder)
        }
    }

    fun attachToolbar(builder: MenuConfig,rootView: View? = null, actionBar: Boolean = false): Toolbar? {
        // A local copy that can be swapped for a newly looked-up toolbar and is then passed to
        // every apply call. It is also the return value, which is null when bind has never stored
        // a toolbar.
        var toolbar = this.toolbar
        toolbar?.let {
            if(builder.viewId != -1) {
                toolbar = (rootView ?: this.rootView)?.findViewById<Toolbar>(builder.viewId) as Toolbar
                if(actionBar) {
                    activity.setSupportActionBar(toolbar)
                }else{
                    activity.setSupportActionBar(null)
                }
            }else {
                // applyActionBarTitle has no toolbar parameter, so it always acts on the stored
                // toolbar.
                applyActionBarTitle(builder)
            }
            setToolbarVisibility(View.VISIBLE, toolbar)
            applyTitle(builder, toolbar)
            // Only this path sets tab visibility; bind does not call applyTabs.
            applyTabs(builder, toolbar)
            applyStartLogo(builder, toolbar)
            applyCenterLogo(builder, toolbar)
            applyTitleDrawable(builder, toolbar)
            applyMenu(builder, toolbar)
            applyNavigationClick(builder, toolbar)
            applyMenuListeners(builder, toolbar)
            applyBackground(builder, toolbar)
            applyNavigationIcon(builder, toolbar)
        }
        return toolbar
    }

    fun applyNavigationIcon(
        builder: MenuConfig,
        toolbar: Toolbar? = this.toolbar,
    ) {
        // Cleared first so a config without this icon removes one from an earlier bind; the back
        // arrow that applyNavigationClick set for a click listener stays.
        if (builder.clickListener == null) toolbar?.navigationIcon = null
        // When subtitleRes is set, its drawable replaces whatever navigation icon is there.
        if (builder.subtitleRes != -1) {
            val drawable = context?.resources?.getDrawable(builder.subtitleRes)
            toolbar?.navigationIcon = drawable
        }
    }

    fun applyBackground(
        builder: MenuConfig,
        toolbar: Toolbar? = this.toolbar,
    ) {
        // Reset to transparent first, so a config without a color clears one left by an earlier
        // config.
        toolbar?.setBackgroundColor(context!!.resources!!.getColor(R.color.transparent))
        if (builder.iconRes != -1) {
            toolbar?.setBackgroundColor(context!!.resources!!.getColor(builder.iconRes))
        }
    }

    fun applyCenterLogo(
        builder: MenuConfig,
        toolbar: Toolbar? = this.toolbar,
    ) {
        // Hidden first, then shown only when startRes gives an image.
        toolbar?.findViewById<ImageView>(ViewIds.centerLogo)?.visibility = View.GONE
        if (builder.startRes != -1) {
            toolbar?.findViewById<ImageView>(ViewIds.centerLogo)?.visibility = View.VISIBLE
            toolbar?.findViewById<ImageView>(ViewIds.centerLogo)?.let { image ->
                val drawable = context?.resources?.getDrawable(builder.startRes)
                image.setImageDrawable(drawable)
            }
        }
    }

    fun applyTitleDrawable(
        builder: MenuConfig,
        toolbar: Toolbar? = this.toolbar,
    ) {
        val drawable: Drawable? =
            if (builder.endRes != -1) {
                val bitmap = renderIconBitmap(context, builder.endRes)
                bitmap?.let {
                    OffsetBitmapDrawable(context?.resources, it)
                }
            } else {
                null
            }
        try {
            // The title TextView is private in Toolbar, so it is reached via reflection
            val toolbarTitleTextView = toolbar?.javaClass?.getDeclaredField("mTitleTextView")
            toolbarTitleTextView?.let {
                it.isAccessible = true
                val textView = it.get(toolbar)
                (textView as? TextView)?.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    drawable,
                    null
                )
                (toolbarTitleTextView?.get(toolbar) as? TextView)?.compoundDrawablePadding =
                    context?.resources?.getDimensionPixelOffset(R.dimen.margin_xs) ?: 0
            }
        } catch (ex: NoSuchFieldException) {
            // Lookup failures are only printed; the title then keeps its current drawables.
            ex.printStackTrace()
        } catch (ex: IllegalAccessException) {
            ex.printStackTrace()
        }
    }


    fun applyNavigationClick(
        builder: MenuConfig,
        toolbar: Toolbar? = this.toolbar,
    ) {
        // Cleared so that without a click listener the toolbar has no back arrow.
        toolbar?.navigationIcon = null
        toolbar?.let { tool ->
            builder.clickListener?.let {
                tool.setNavigationOnClickListener(it)
                val drawable = context?.resources?.getDrawable(R.drawable.ic_arrow_back)
                tool.navigationIcon = drawable
            }
        }
    }

    fun applyMenu(
        builder: MenuConfig,
        toolbar: Toolbar? = this.toolbar,
    ) {
        // With menuRes of -1 the items already in the menu stay as they are.
        if (builder.menuRes != -1) {
            // inflateMenu adds to the items already in the menu, so it is cleared first.
            toolbar?.menu?.clear()
            toolbar?.inflateMenu(builder.menuRes)
        }
    }

    fun applyMenuListeners(
        builder: MenuConfig,
        toolbar: Toolbar? = this.toolbar,
    ) {
        // Ids and listeners are paired by position: with ids [a, b] and listeners [l0, l1], item a
        // gets l0 and item b gets l1.
        if (builder.menuItemIds.isNotEmpty() && builder.menuClickListeners.isNotEmpty()) {
            val menu = toolbar?.menu
            var counter = 0;
            for (id in builder.menuItemIds) {
                (menu?.findItem(id) as MenuItem).setOnMenuItemClickListener(builder.menuClickListeners[counter])
                counter++
            }
        }
    }

    fun applyStartLogo(
        builder: MenuConfig,
        toolbar: Toolbar? = this.toolbar,
    ) {
        // Hidden first, then shown only when titleRes gives an image.
        toolbar?.findViewById<ImageView>(ViewIds.startLogo)?.visibility = View.GONE
        if (builder.titleRes != -1) {
            toolbar?.findViewById<ImageView>(ViewIds.startLogo)?.visibility = View.VISIBLE
            toolbar?.findViewById<ImageView>(ViewIds.startLogo)?.let { image ->
                val drawable = context?.resources?.getDrawable(builder.titleRes)
                image.setImageDrawable(drawable)
            }
        }
    }

    fun applyActionBarTitle(
        builder: MenuConfig,
    ) {
        // Only when showClose is set does the stored toolbar become the support action bar, with
        // an empty action bar title.
        if (builder.showClose) {
            activity.setSupportActionBar(toolbar)
            activity.supportActionBar?.setTitle("");
        }
    }

    fun applyTitle(
        builder: MenuConfig,
        toolbar: Toolbar? = this.toolbar,
    ) {
        // Emptied first so an empty or null config title leaves no earlier title behind.
        toolbar?.title = ""
        if (!builder.title.isNullOrEmpty()) {
            toolbar?.title = builder.title

            context?.let { ctx ->
                toolbar?.setTitleTextAppearance(
                    ctx, when (builder.theme) {
                        // The KIDS theme picks the kids title style; any other theme, including
                        // null, picks the normal one.
                        ThemeFactory.ThemeId.KIDS -> R.style.SectionTitleStyleKids
                        else -> R.style.SectionTitleStyleNormal
                    }
                )
            }
        }
    }

    /**
     * Acts only on the stored toolbar, and does nothing before bind has set context.
     */
    fun applyTitleStyle(style: Int) {
        context?.let { ctx ->
            toolbar?.setTitleTextAppearance(
                ctx, style
            )
        }
    }

    /**
     * Null before bind, or when the toolbar has no view with the tabsSection id.
     */
    fun getTabLayout(): TabLayout? = toolbar?.findViewById(ViewIds.tabsSection)

    fun applyTabs(
        builder: MenuConfig,
        toolbar: Toolbar? = this.toolbar,
    ) {
        // Tab visibility follows showTitle, with View.GONE rather than View.INVISIBLE so hidden
        // tabs take no space.
        toolbar?.findViewById<TabLayout>(ViewIds.tabsSection)?.visibility =
            if (builder.showTitle) View.VISIBLE else View.GONE
    }

    /**
     * The toolbar parameter lets attachToolbar pass the toolbar it looked up instead of the stored
     * one.
     */
    fun setToolbarVisibility(visibility: Int, toolbar: Toolbar? = this.toolbar) {
        toolbar?.visibility = visibility
    }
}
