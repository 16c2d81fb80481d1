/*
 * Supplies ViewPager pages that each show one image from images, loaded with Glide.
 * instantiateItem inflates a page and posts its image load to the container. It keeps the posted
 * Runnable in pendingLoads, keyed by the page view, so that destroyItem can cancel it if it has
 * not run yet and then remove the view. The page is added to the container only when the posted
 * load runs, and the image view's height is then set from the screen width.
 */
package app.view.contract

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.signature.ObjectKey
import com.lanlemex.shoq.R
import com.fenvatix.sdk.utils.DeviceUtils
import com.fenvatix.sdk.utils.ImageTransformUtils

import java.util.ArrayList

import app.dialogs.MessagesContract as Navigator

class ImagePagerAdapter(
    var context: Context,
    var navigator: Navigator?,
    var images: ArrayList<String>,
    var descriptions: ArrayList<String>
) : PagerAdapter() {

    /**
     * Maps each page view to its posted load that has not yet run; an entry leaves the map when
     * the load runs or the page is destroyed, so the map holds only pages still waiting.
     */
    private val pendingLoads = HashMap<View, Runnable>()

    /**
     * Starts the Glide request for images[position] into the page's imageView, then attaches the
     * page to the container; both listener methods return false, so Glide still delivers the
     * result or error to the image view itself.
     */
    private fun loadPageImage(view: View, presenter: ImagePagerAdapter, position: Int, container: ViewGroup){
        Glide.with(view.context)
            .load(presenter.images[position])
            .apply(RequestOptions().signature(ObjectKey(ObjectKey(ImageTransformUtils.createTransformation()))))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable,
                    any: Any,
                    dimension: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // scale the image height to the screen width, keeping its aspect ratio
                    resource?.let {
                        val container = view.findViewById<ImageView>(R.id.imageView)
                        // Height = screenWidth / intrinsicWidth * intrinsicHeight, computed as a
                        // double before truncating; e.g. a screen width of 1080 and a 540x300
                        // image give 1080 / 540 * 300 = 600.
                        container.layoutParams.height =
                            (DeviceUtils.getScreenWidth(view.context)
                                .toDouble() / resource.intrinsicWidth * resource.intrinsicHeight).toInt()
                    }
                    return false
                }

            })
            .into(view.findViewById<ImageView>(R.id.imageView))
        container.addView(view)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view =
            inflater.inflate(R.layout.welcome_vp_page, container, false)

        // Removes its own map entry first, so destroyItem no longer tries to cancel a load that
        // already ran.
        val load = Runnable {
            pendingLoads.remove(view)
            loadPageImage(view, this, position, container)
        }
        pendingLoads[view] = load
        container.post(load)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        (any as? View)?.let { pendingLoads.remove(it) }?.let { container.removeCallbacks(it) }
        val view = any as? ConstraintLayout
        if (view != null) {
            container.removeView(view)
        }
    }

    override fun getCount(): Int {
        // The page count follows images only; descriptions is not read anywhere in this adapter.
        return images.size
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        // Matches only when the object is this same view and is a ConstraintLayout; for any other
        // object the cast gives null and the result is false.
        return view == any as? ConstraintLayout
    }

}
