/*
 * A RecyclerView adapter that renders a mutable list of models with one renderer per model type
 * and applies batched insert, update and remove edits. Each model's type is found by matching its
 * exact runtime class against each ModelType's modelClasses. The type's typeId is used as the view
 * type, and onCreateViewHolder indexes the modelsToType array with it, so typeId must equal the
 * type's array index. The items list is the caller's list; each edit method changes it and then
 * sends the matching notify call. applyActions sorts edits by descending start position before
 * applying them.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class MultiTypeListAdapter<ModelT : Any, ModelTypeT>(
    context: Context,
    models: MutableList<ModelT>,
    modelsToType: Array<ModelTypeT>,
) : RecyclerView.Adapter<ClickThrottledRenderer<ModelT>>() where ModelTypeT : MultiTypeListAdapter.ModelType<ModelT> {

    private class ActionPriorityComparator : Comparator<DiffOperation<*>> {
        /**
         * The arguments are reversed to sort by descending startPosition, so applying a later edit
         * first doesn't shift the positions of earlier ones; for example, starts 2, 7 and 4 are
         * applied as 7, 4, 2.
         */
        override fun compare(o1: DiffOperation<*>, o2: DiffOperation<*>): Int = compareValues(o2.startPosition, o1.startPosition)
    }

    val items = models
    private val viewTypes = modelsToType
    private val inflater = LayoutInflater.from(context)

    abstract fun createViewHolder(parent: ViewGroup, inflater: LayoutInflater, modelType: ModelTypeT): ClickThrottledRenderer<ModelT>

    override fun onBindViewHolder(holder: ClickThrottledRenderer<ModelT>, position: Int) {
        holder.onRender(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClickThrottledRenderer<ModelT> {
        return createViewHolder(parent, inflater, viewTypes[viewType])
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemViewType(position: Int): Int {
        // Returns -1 when no type lists the class. A subclass of a listed class doesn't match,
        // because contains compares exact Class objects.
        return viewTypes.firstOrNull { it.modelClasses.contains(items[position].javaClass) }?.typeId ?: -1
    }

    override fun onViewAttachedToWindow(holder: ClickThrottledRenderer<ModelT>) {
        holder.onAttached()
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: ClickThrottledRenderer<ModelT>) {
        holder.onDetached()
        super.onViewDetachedFromWindow(holder)
    }


    /**
     * Modify the current list by emptying it and adding all new values
     */
    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(models: List<ModelT>) {
        items.clear()
        items.addAll(models)
        notifyDataSetChanged()
    }

    /**
     * Insert a collection of models at a given position
     */
    fun insertItems(startPosition: Int, models: List<ModelT>) {
        // only the slot before the insertion point is checked
        if (startPosition != 0 && !isValidIndex(startPosition - 1)) return
        // With 3 items, start 3 checks index 2 and appends at the end; start 0 is always accepted,
        // even on an empty list.
        items.addAll(startPosition, models)
        notifyItemRangeInserted(startPosition, models.size)
    }

    /**
     * Update a collection of models at a given position
     */
    fun updateItems(startPosition: Int, models: List<ModelT>) {
        // For example, start 2 with 3 models checks indices 2 to 4. An empty list gives a range
        // whose last is start - 1, which fails when start is 0.
        if (!isValidRange(startPosition until startPosition + models.size)) return
        repeat(models.size) { items[startPosition + it] = models[it] }
        notifyItemRangeChanged(startPosition, models.size)
    }


    /**
     * Remove a block of models from the given position
     */
    fun removeItems(startPosition: Int, count: Int) {
        if (!isValidRange(startPosition until startPosition + count)) return
        // Removing at the same index count times deletes the whole block, because each removal
        // shifts the rest left.
        repeat(count) { items.removeAt(startPosition) }
        notifyItemRangeRemoved(startPosition, count)
    }

    fun applyAction(action: DiffOperation<ModelT>) = when(action) {
        is DiffOperation.Insert -> insertItems(action.startPosition, action.models)
        is DiffOperation.Remove -> removeItems(action.startPosition, action.count)
        is DiffOperation.Update -> updateItems(action.startPosition, action.models)
    }

    fun applyActions(actions: List<DiffOperation<ModelT>>) = actions.sortedWith(ActionPriorityComparator()).forEach(::applyAction)

    private fun isValidIndex(index: Int): Boolean {
        // Logs and returns false instead of throwing, so the calling edit is skipped without a
        // notify.
        return if (index in items.indices) true else {
            Log.e("MultiTypeListAdapter", "Index $index out of bounds")
            false
        }
    }
    private fun isValidRange(indexRange: IntRange): Boolean {
        return if (indexRange.first in items.indices && indexRange.last in items.indices) true else {
            Log.e("MultiTypeListAdapter", "Index range $indexRange out of bounds")
            false
        }
    }

    interface ModelType<ModelT : Any> {
        val typeId: Int
        val modelClasses: List<Class<out ModelT>>
    }

}
