/*
 * RecyclerView adapter that shows each quick answer as a SelectableToggleView and tracks which
 * answer ids are selected. The selection lives in the adapter, not in the views: each toggle
 * writes its id into selectedSet, and each bind reads the set back to restore the checked state,
 * so getSelectedAnswers reflects the user's choices wherever the views are.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class QuickAnswerAdapter(
    private val quickAnswers: List<QuickAnswerViewModel>
) : RecyclerView.Adapter<QuickAnswerAdapter.AnswerViewHolder>() {

    /**
     * Holds ids, not positions, and as a set it keeps one entry when the same id is added twice;
     * toList copies it in insertion order.
     */
    private val selectedSet = mutableSetOf<String>()

    fun getSelectedAnswers(): List<String> {
        return selectedSet.toList()
    }

    override fun onBindViewHolder(holder: AnswerViewHolder, position: Int) {
        holder.bind(quickAnswers[position])
        // Marks the bound holder as not recyclable, so RecyclerView keeps it out of the reuse
        // pool.
        holder.setIsRecyclable(false)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AnswerViewHolder {
        val view = SelectableToggleView(parent.context)
        return AnswerViewHolder(view)
    }

    override fun getItemCount(): Int = quickAnswers.size

    inner class AnswerViewHolder(private val component: SelectableToggleView) :
        RecyclerView.ViewHolder(component) {

        fun bind(quickAnswer: QuickAnswerViewModel) {
            component.setup(
                SelectableToggleView.SetupConfig(
                    text = quickAnswer.title,
                    selected = selectedSet.contains(quickAnswer.id), // Restored from selectedSet on bind
                    onSelectionChange = { selected ->
                        if (selected) {
                            selectedSet.add(quickAnswer.id)
                        } else {
                            selectedSet.remove(quickAnswer.id)
                        }
                    }
                )
            )
        }
    }
}
