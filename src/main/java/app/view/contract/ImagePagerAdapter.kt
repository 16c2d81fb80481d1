package app.view.contract

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter

import com.bumptech.glide.load.engine.GlideException
import com.lanlemex.shoq.R
import com.fenvatix.sdk.utils.DeviceUtils
import com.fenvatix.sdk.utils.ImageTransformUtils

import java.util.ArrayList

import navigation.Navigator

/**
 * Pager of welcome images. The page count follows images.size at the time of each call.
 */
class ImagePagerAdapter(
    var context: Context,
    var navigator: Navigator?,
    var images: ArrayList<String>,
    var descriptions: ArrayList<String>
) : PagerAdapter() {

    /**
     * presenter is this adapter. This is the only place the page view is added to the container.
     */
    private fun loadPageImage(view: View, presenter: ImagePagerAdapter, position: Int, container: ViewGroup){
        com.bumptech.glide.b.u(view.context)
            .r(presenter.images[position])
            .a(b0.h().Y(e0.d(e0.d(ImageTransformUtils.createTransformation()))))
            .v0(object : b0.g<Drawable> {
                override fun a(
                    e: GlideException?,
                    model: Any?,
                    target: c0.h<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    return false
                }

                override fun i(
                    resource: Drawable?,
                    any: Any?,
                    dimension: c0.h<Drawable>?,
                    dataSource: j.a?,
                    isFirstResource: Boolean
                ): Boolean {
                    // scale the image height to the screen width, keeping its aspect ratio
                    resource?.let {
                        // Height is screen width ÷ image width × image height, which keeps the
                        // aspect ratio. For example, a 540×300 image on a 1080-pixel-wide screen
                        // gets a height of 600.
                        val container = view.findViewById<ImageView>(R.id.imageView)
                        container.layoutParams.height =
                            (DeviceUtils.getScreenWidth(view.context)
                                .toDouble() / resource.intrinsicWidth * resource.intrinsicHeight).toInt()
                    }
                    return false
                }

            })
            .t0(view.findViewById<ImageView>(R.id.imageView))
        container.addView(view)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view =
            inflater.inflate(R.layout.welcome_vp_page, container, false)

        // The image load and addView wait for the container's queue. As a result, images[position]
        // is read when the runnable runs, not when the page is created.
        container.post(Runnable {
            loadPageImage(view, this, position, container)
        })

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        val view = any as? ConstraintLayout
        if (view != null) {
            container.removeView(view)
        }
    }

    override fun getCount(): Int {
        return images.size
    }

    override fun isViewFromObject(view: View, any: Any): Boolean {
        return view == any as? ConstraintLayout
    }

}
