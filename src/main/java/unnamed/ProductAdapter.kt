/*
 * Feeds a RecyclerView from a shared mutable model list and shows each ActiveProductItem as a card
 * whose clicks go to the supplied listener. The view type is the ordinal of a private enum, and
 * onCreateViewHolder maps it back to an entry to build a standard-style CardComponent. Whole-list
 * replacement and single-item updates both change the models list and then notify the adapter.
 * Attach and detach events are passed to holders that are BaseListItemViewHolder.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solvezo.empark.presentation.design_system.cards.CardComponent

open class ProductAdapter(
    private val context: Context,
    private var stringsManager: LocalizedResources,
    val models: MutableList<BaseViewModel>,
    protected val actionClickListener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private enum class ViewType {
        ACTIVE_PRODUCT_ITEM,
    }

    protected var inflater: LayoutInflater = LayoutInflater.from(context)
        private set

    open fun setModels(sectionModels: List<ViewModelBase>) {
        models.clear()
        models.addAll(sectionModels)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = models.size

    /**
     * Ids are the positions, so an item's id changes whenever it moves in the list.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemViewType(position: Int): Int {
        return when (models[position]) {
            is ActiveProductItem -> ViewType.ACTIVE_PRODUCT_ITEM.ordinal
            else -> -1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = models[position]
        when (model) {
            is ActiveProductItem -> (holder as CardViewHolder).bindModel(model)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the ordinal returned by getItemViewType, so 0 maps back to
        // ACTIVE_PRODUCT_ITEM.
        val type = ViewType.entries[viewType]
        return when (type) {
            ViewType.ACTIVE_PRODUCT_ITEM -> {
                CardViewHolder(
                    CardComponent(
                        context = parent.context,
                        config = CardComponent.CardStyle.STANDARD
                    ).applyRecyclerMargins(), actionClickListener
                )
            }
        }
    }

    open fun updateItem(position: Int, model: ActiveProductItem) {
        // Replaces an existing entry in place, so position must already be within the list.
        models[position] = model
        // A non-null payload lets RecyclerView rebind the existing holder instead of animating a
        // swap to a new one.
        notifyItemChanged(position, Unit)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        (holder as? BaseListItemViewHolder)?.onAttached()
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        (holder as? BaseListItemViewHolder)?.onDetached()
        super.onViewDetachedFromWindow(holder)
    }

}
