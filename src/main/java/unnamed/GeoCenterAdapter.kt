package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListItemCompactNavigationComponent

/**
 * Rows of a geo-centre (city) list: one navigation row a centre, its name as title, the row of the
 * preselected centre marked selected; a tap hands the centre to [itemSelectedListener].
 * [getNameFilter] keeps the centres whose name contains the typed text, case and diacritics
 * ignored; [updateItems] replaces the whole list.
 */
class GeoCenterAdapter(
    private val context: Context,
    initialModels: List<GeoCenterViewModel>?,
    private val preSelectedGeoCenter: GeoCenterViewModel?,
    private val itemSelectedListener: (GeoCenterViewModel) -> Unit
) : RecyclerView.Adapter<GeoCenterAdapter.ViewHolder>() {

    private var allItems: List<GeoCenterViewModel> = initialModels.orEmpty()
    private var items: List<GeoCenterViewModel> = allItems

    class ViewHolder(val view: ListItemCompactNavigationComponent) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ListItemCompactNavigationComponent(context).applyRecyclerMargins())

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val geoCenter = items[position]
        // The last row gets a full-width divider, the others one under the title.
        val marginStyle = if (position == items.size - 1) {
            HorizontalDividerComponent.MarginStyle.FULL_WIDTH
        } else {
            HorizontalDividerComponent.MarginStyle.TITLE_MARGIN
        }
        holder.view.setup(ListItemCompactNavigationComponent.SetupConfig.Title(geoCenter.name, marginStyle))
        holder.view.isSelected = geoCenter.id == preSelectedGeoCenter?.id
        holder.view.setOnClickListener { itemSelectedListener(geoCenter) }
    }

    override fun getItemCount(): Int = items.size

    fun updateItems(geoCenters: List<GeoCenterViewModel>) {
        allItems = geoCenters
        items = geoCenters
        notifyDataSetChanged()
    }

    fun getNameFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val text = constraint?.toString().orEmpty().removeDiacritics().lowercase()
            val found = allItems.filter { it.name.removeDiacritics().lowercase().contains(text) }
            return FilterResults().apply {
                values = found
                count = found.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            items = results.values as List<GeoCenterViewModel>
            notifyDataSetChanged()
        }
    }
}
