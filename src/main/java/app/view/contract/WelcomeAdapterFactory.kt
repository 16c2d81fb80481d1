/*
 * Builds the ViewPager adapter for the welcome description pages, each showing one text from
 * descriptions with a fixed drawable at its end. createAdapter is the entry point. For each
 * position the adapter inflates a page and posts the binding, which sets the text and drawable and
 * only then adds the view to the container. Defaults.isEnabled returns true unconditionally.
 */
package app.view.contract

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter

import com.lanlemex.shoq.R

import java.util.ArrayList

class WelcomeAdapterFactory {

    class DescriptionPagerAdapter(
        private val context: Context,
        private val descriptions: ArrayList<String>
    ) : PagerAdapter() {

        /**
         * Runs from the post queued in instantiateItem; the ?. calls leave the text and drawable
         * unset when the layout has no page_desc view, but the page is still added.
         */
        private fun bindDescription(
            view: View,
            descriptions: ArrayList<String>,
            position: Int,
            container: ViewGroup
        ) {
            view.findViewById<TextView>(R.id.page_desc)?.text = descriptions[position]
            view.findViewById<TextView>(R.id.page_desc)
                ?.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.ic_ptcl_logo,
                    0
                )
            container.addView(view)
        }

        override fun getCount(): Int {
            return descriptions.size
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view == any as? ConstraintLayout
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater: LayoutInflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view =
                inflater.inflate(R.layout.welcome_vp_desc_page, container, false)

            // The view is returned before it is bound or attached; both happen later, when the
            // container's message queue runs this post.
            container.post(Runnable { bindDescription(view, descriptions, position, container) })
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            // Only an object that is a ConstraintLayout is removed; anything else is left in
            // place.
            val view = any as? ConstraintLayout
            if (view != null) {
                container.removeView(view)
            }
        }
    }

    companion object Defaults {
        fun isEnabled(): Boolean {
            return true
        }
    }

    fun createAdapter(
        descriptions: ArrayList<String>,
        context: Context
    ): PagerAdapter = DescriptionPagerAdapter(context, descriptions)
}
