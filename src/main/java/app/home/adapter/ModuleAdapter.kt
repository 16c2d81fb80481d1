/*
 * Builds a home screen from a mutable list of catalog modules, one row per module. ViewTypeFactory
 * turns each module's type into a view type, layout, holder and binding, while this adapter wires
 * the matching listener onto each holder just before the factory binds it. submitList must run
 * before any binding, because binding dereferences the list without a null check; it swaps in the
 * list and redraws every row.
 */
package app.home.adapter

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdModule
import app.dialogs.MessagesContract
import app.episodes.inflate2
import app.home2.ContentRowHolder
import app.home2.ExploreRowHolder
import app.home2.GenreRowHolder
import app.home2.HeroStaticViewHolder
import app.home2.ModuleListHolder
import app.home2.RatingViewHolder
import app.theme3.ExploreTheme
import com.fenvatix.sdk.model.peg.User
import com.fenvatix.sdk.model.peg.mediacatalog.module.AbstractModule
import com.fenvatix.sdk.model.peg.mediacatalog.module.MediaModule
import java.util.HashMap

open class ModuleAdapter(
    val imageLoader: MessagesContract?,
    val homeTheme: ExploreTheme,
    var autoPlay: Boolean,
    extras: HashMap<String, String>?,
    looping: Boolean,
    val user: User?,
    val id: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once at construction, so later assignments to autoPlay do not reach the factory.
     */
    private val factory: ViewTypeFactory =
        ViewTypeFactory(autoPlay, extras, imageLoader, looping, id)

    /**
     * Held by reference, not copied, so removeAd mutates the same list the caller submitted.
     */
    private var modules: MutableList<AbstractModule>? = null

    open var adapterListener: RatingViewHolder.RatingListener? = null
    open var listener: ModuleListener? = null
    open var clickListener: ClickListener? = null
    /**
     * The setter maps null to an empty string, so the getter never returns null.
     */
    open var sectionTitle: String? = ""
        set(value) {
            field = value ?: ""
        }

    override fun getItemViewType(position: Int): Int {
        // With no list yet, the hero view type is used as a fallback.
        val item = modules?.get(position)
        if (item != null) {
            return factory.getViewType(item.type)
        }
        return factory.getViewType(AbstractModule.MODULE_TYPE.hero)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Runs on every bind because holders are recycled across positions; a listener that is
        // still null leaves whatever the holder already had.
        attachListeners(holder)
        val module = modules!![position]
        factory.bindViewHolder(holder, module, position, getItemViewType(position), getCategory2(position))
    }

    private fun attachListeners(holder: RecyclerView.ViewHolder) {
        if (holder is RatingViewHolder) {
            // Rating rows receive the section title as their userName.
            holder.userName = sectionTitle.orEmpty()
            adapterListener?.let {
                holder.listener = it
            }
        } else if (holder is ExploreRowHolder) {
            clickListener?.let {
                holder.listener = it
            }
        } else if (holder is GenreRowHolder) {
            listener?.let {
                holder.listener = it
            }
        } else if (holder is ContentRowHolder) {
            listener?.let {
                holder.listener = it
            }
        } else if (holder is HeroStaticViewHolder) {
            clickListener?.let {
                holder.listener = it
            }
        } else if (holder is ModuleListHolder) {
            listener?.let {
                holder.setModuleListener(it)
            }
        }
    }

    override fun getItemCount(): Int {
        return modules?.size ?: 0
    }

    /**
     * Only MediaModule carries a category; any other module type, or a missing list, yields null.
     */
    private fun getCategory2(position: Int): String? {
        val module = modules?.get(position)
        module?.let {
            if (module is MediaModule) {
                return module.category
            }
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutRes = factory.getLayoutRes(viewType)
        val binding = inflate2(parent, layoutRes)
        return factory.createViewHolder(binding, viewType, imageLoader, homeTheme, user)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitList(modules: MutableList<AbstractModule>) {
        this.modules = modules
        notifyDataSetChanged()
    }

    /**
     * Removes only the first AdModule. Its index is taken before removal so notifyItemRemoved
     * points at the right row: for an ad at index 2 of 5, row 2 goes and rows 3 and 4 shift up.
     * The break also stops the loop from iterating a list that was just changed under it.
     */
    fun removeAd() {
        for (module in modules!!) {
            if (module is AdModule) {
                val index = modules!!.indexOf(module)
                modules!!.remove(module)
                notifyItemRemoved(index)
                break
            }
        }
    }
}
