/*
 * RecyclerView adapter that shows a fixed list of language models, one inflated row per model.
 * Each row gets an ItemViewHolder built with the shared click listener and bound to the model at
 * its position. Attach and detach events go to ViewHolderLifecycle before RecyclerView's own
 * handling runs.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solvezo.empark.R

open class LanguageSelectionAdapter(
    context: Context,
    private val models: List<LanguageModel>,
    private val actionClickListener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var inflater: LayoutInflater = LayoutInflater.from(context)

    override fun getItemCount(): Int {
        return models.size
    }

    /**
     * The position is used as the id, so an item's id follows its place in the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = models[position]
        // This matches the ItemViewHolder that onCreateViewHolder returns.
        val rectifierModel = holder as ItemViewHolder
        rectifierModel.onBind(model)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        val view: View = inflater.inflate(
            R.layout.language_selection_item,
            parent,
            false
        )

        return ItemViewHolder(view, actionClickListener)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        ViewHolderLifecycle.onAttached(holder)
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        ViewHolderLifecycle.onDetached(holder)
        super.onViewDetachedFromWindow(holder)
    }
}
