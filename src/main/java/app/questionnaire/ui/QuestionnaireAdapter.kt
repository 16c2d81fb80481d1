/*
 * Lists onboarding titles for a questionnaire and tracks which ones the user picked. Holders send
 * clicks back to this adapter, which adds or removes the title id in selectedCounts and tells the
 * callback. Binding marks an item as selected when its id is in that map.
 */
package app.questionnaire.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lanlemex.shoq.R
import com.fenvatix.sdk.model.onboarding.OnboardingTitle
import app.base.SelectionListener
import app.questionnaire.contract.QuestionnaireCallback
import java.util.LinkedHashMap

class QuestionnaireAdapter(
    listener: QuestionnaireCallback?,
    items: List<OnboardingTitle> = ArrayList()
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), SelectionListener,
    SelectionListener.ItemListener<String?> {
    /**
     * Maps each title id to the 1-based position it was picked at, in selection order; a long
     * click at position 2 stores 3.
     */
    val selectedCounts: MutableMap<String, Int> =
        LinkedHashMap<String, Int>()
    private var listener: QuestionnaireCallback? = listener
    private var enabled: Boolean = true
    private var items: List<OnboardingTitle> = items

    override fun setSelectionMode(selectionMode: Boolean) {
    }

    override fun onItemLongClick(key: String?, view: View, position: Int) {
        // A null key makes the cast throw, and picking an id again overwrites its stored position.
        selectedCounts.put(key as String, position + 1)
        listener?.onTitleSelected()
    }

    override fun onItemClick(key: String?, view: View, position: Int) {
        // The callback hears of a deselection even if the id was not selected.
        selectedCounts.remove(key as String)
        listener?.onTitleDeselected()
    }

    fun setItems(items: List<OnboardingTitle>) {
        // Selections are kept, so ids still in the map show as selected in the new list.
        this.items = items
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as OnboardingTitleViewHolder).bind(
            items[position], enabled,
            selectedCounts.containsKey(items[position].getTitleId())
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questionnaire, parent, false)
        val holder: OnboardingTitleViewHolder = OnboardingTitleViewHolder(view)
        holder.setItemListener(this)

        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
