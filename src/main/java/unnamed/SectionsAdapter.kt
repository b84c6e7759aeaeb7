package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.common.components.CatalogCardComponent

/**
 * Shows the rows of every section one after another, each as a card; a row's own onClick handles
 * its tap.
 */
class SectionsAdapter(sections: List<ListSectionModel>) :
    RecyclerView.Adapter<ClickThrottledRenderer<CatalogListItem>>() {

    private val items: List<CatalogListItem> = sections.flatMap { it.items }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClickThrottledRenderer<CatalogListItem> {
        val card = CatalogCardComponent(parent.context)
        return ClickThrottledRenderer.SimpleRenderer(card) { model, _ -> card.setup(model) }
    }

    override fun onBindViewHolder(holder: ClickThrottledRenderer<CatalogListItem>, position: Int) {
        holder.onRender(items[position], position)
    }

    override fun getItemCount(): Int = items.size
}
