package app.home.live

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.billing.util.SubscriptionLabels
import app.dialogs.MessagesContract
import app.home.hero.LiveTab
import app.ui.ViewIds
import com.fenvatix.sdk.model.peg.User
import com.lanlemex.shoq.R
import com.lanlemex.starz.ui.features.live.model.LiveEvent
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The events of one live tab: each with its channel and times, the live tag while it is on air and
 * a lock while the user lacks its channel's add-on. A tap hands the event to onEventClick.
 */
class LiveEventAdapter(
    private val context: Context,
    private val messages: MessagesContract?,
    private var user: User?,
    private val events: ArrayList<LiveEvent>,
    private val onEventClick: (LiveEvent) -> Unit
) : RecyclerView.Adapter<LiveEventAdapter.EventHolder>() {

    class EventHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EventHolder(LayoutInflater.from(context).inflate(R.layout.layout_module_live_list, parent, false))

    override fun onBindViewHolder(holder: EventHolder, position: Int) {
        val event = events[position]
        val view = holder.itemView
        view.findViewById<TextView>(ViewIds.tv_live_title).text = event.title
        // "Sports Plus 1  20:00 - 22:00": the channel and the programme's times, in local time.
        val format = SimpleDateFormat("HH:mm")
        view.findViewById<TextView>(ViewIds.tv_live_time).text = listOfNotNull(
            event.channelTitle ?: event.parent_title,
            if (event.tsStart != null && event.tsEnd != null)
                format.format(Date(event.tsStart * 1000)) + " - " + format.format(Date(event.tsEnd * 1000)) else null
        ).joinToString("  ")
        view.findViewById<TextView>(ViewIds.tv_tag_live).apply {
            visibility = if (event.status == LiveTab.LIVE.value) View.VISIBLE else View.GONE
            text = messages?.getString(R.string.live)
        }
        view.findViewById<View>(ViewIds.iv_lock).visibility =
            if (SubscriptionLabels.isAddonAllowed(event.parent_slug.orEmpty(), user)) View.GONE else View.VISIBLE
        view.setOnClickListener { onEventClick(event) }
    }

    override fun getItemCount() = events.size

    /** A further page of the tab's events, after those it holds. */
    fun addEvents(list: List<LiveEvent>) {
        val start = events.size
        events.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /** The user after a purchase: the locks follow the add-ons they now have. */
    fun updateUser(user: User?) {
        this.user = user
        notifyDataSetChanged()
    }
}
