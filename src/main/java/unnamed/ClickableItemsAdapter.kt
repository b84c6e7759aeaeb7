package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.common.components.CatalogCardComponent

/**
 * Shows each row as a card and reports a tap on it to [clickListener] with the row's position.
 */
class ClickableItemsAdapter(
    private val items: List<CatalogListItem>,
    private val clickListener: ItemClickListener
) : RecyclerView.Adapter<ClickThrottledRenderer<CatalogListItem>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClickThrottledRenderer<CatalogListItem> {
        val card = CatalogCardComponent(parent.context)
        return ClickThrottledRenderer.ClickableViewRenderer(card, { model, _ -> card.setup(model) }, clickListener)
    }

    override fun onBindViewHolder(holder: ClickThrottledRenderer<CatalogListItem>, position: Int) {
        holder.onRender(items[position], position)
    }

    override fun getItemCount(): Int = items.size
}
