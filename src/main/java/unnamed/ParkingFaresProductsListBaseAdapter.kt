/*
 * Backs a filterable list that mixes position rows, parking-pass rows and section header rows.
 * Rows are always drawn from filteredItems, which starts as a copy of items. The filter rebuilds
 * filteredItems from items, putting a header before the first matching item of each kind, and
 * swaps it in. getView chooses a layout from the view type. The row that shows as selected is
 * found by matching a key (a position id or pass token) until selectItem switches to matching by
 * row index.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solvezo.empark.R
import com.solvezo.empark.presentation.shared.model.ParkingFaresProductsListModel
import com.solvezo.empark.presentation.shared.model.ParkingFaresProductsListModel.ModelType.PARKING_PASS
import com.solvezo.empark.presentation.shared.model.ParkingFaresProductsListModel.ModelType.POSITION

class ParkingFaresProductsListBaseAdapter(
    val context: Context?,
    val items: List<ParkingFaresProductsListModel>,
    private var selectedKey: String?
) : BaseAdapter() {

    /**
     * Row index used for selection only while selectedKey is null; -1 matches no row.
     */
    private var selectedIndex = -1
    /**
     * The rows actually shown; every getItem, getCount and getView call reads this list, never
     * items.
     */
    private var filteredItems: MutableList<ParkingFaresProductsListModel> = ArrayList(items)

    companion object {
        // Caches the views of a position or pass row; both kinds share one layout and so this
        // holder.
        private class ViewHolder {
            internal var titleView: TextView? = null
            internal var arrowView: ImageView? = null
            internal var radioView: ImageView? = null
            internal var rowLayout: LinearLayout? = null
            internal var separatorView: View? = null
        }

        // Caches the title and icon of a section header row.
        private class ParkingProductTabHolder {
            internal var title: TextView? = null
            internal var image: ImageView? = null
        }
    }

    override fun getItem(position: Int): ParkingFaresProductsListModel {
        return filteredItems[position]
    }

    override fun getCount(): Int {
        return filteredItems.size
    }

    /**
     * Ids are just row indexes, so they change whenever the filter changes the list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Any model whose type is neither POSITION nor PARKING_PASS is treated as a header, and gets
     * type 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when (filteredItems[position].type) {
            POSITION -> 0
            PARKING_PASS -> 1
            else -> 2
        }
    }

    /**
     * Types 0 and 1 share the row layout and differ only in how it is bound.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val itemType = getItemViewType(position)
        return when (itemType) {
            2 -> getHeaderView(position, convertView)
            else -> getPositionView(itemType == 0, position, convertView)
        }
    }

    /**
     * Must match the three values getItemViewType returns, because ListView only recycles a view
     * into a row of the same type.
     */
    override fun getViewTypeCount(): Int {
        return 3
    }

    private fun getPositionView(isPosition: Boolean, position: Int, convertView: View?): View {
        var paramRowView = convertView
        val holder: ViewHolder
        if (paramRowView == null) {
            // inflate the layout
            paramRowView = LayoutInflater.from(context).inflate(R.layout.menu_parking_fares_products_list_item, null)
            holder = ViewHolder()
            // Assumes the layout's root is a ViewGroup whose first child is the LinearLayout that
            // shows the selected state.
            holder.rowLayout = (paramRowView as ViewGroup).getChildAt(0) as LinearLayout
            holder.titleView = paramRowView.findViewById<View>(R.id.menu_parking_fares_products_list_item_TextView) as TextView?
            holder.arrowView = paramRowView.findViewById<View>(R.id.menu_parking_fares_products_list_item_btn_arrow) as ImageView?
            holder.radioView = paramRowView.findViewById<View>(R.id.menu_parking_fares_products_list_item_btn_radio) as ImageView?
            holder.separatorView = paramRowView.findViewById<View>(R.id.menu_parking_fares_products_list_item_sep_View)
            // Storing the holder in the tag lets recycled views skip the findViewById lookups.
            paramRowView.tag = holder
        } else {
            // ListView only hands back a view of this row type, so the tag is always a ViewHolder
            // here.
            holder = paramRowView.tag as ViewHolder
        }
        if (isPosition) {
            bindPositionView(position, getItem(position), holder)
        } else {
            bindPassView(position, getItem(position), holder)
        }
        return paramRowView
    }

    private fun bindPositionView(index: Int, item: ParkingFaresProductsListModel, holder: ViewHolder) {
        val positionVM = item.geoPositionViewModel
        if (positionVM != null) {
            val titleView = holder.titleView
            titleView?.text = positionVM.name

            // A position with children shows an arrow to drill down, and a leaf shows a radio
            // button to pick it. Both visibilities are set each time because a recycled view may
            // still show the other state.
            if (positionVM.hasChildren) {
                val arrowView = holder.arrowView
                arrowView?.visibility = View.VISIBLE
                val radioView = holder.radioView
                radioView?.visibility = View.GONE
            } else {
                val arrowView = holder.arrowView
                arrowView?.visibility = View.GONE
                val radioView = holder.radioView
                radioView?.visibility = View.VISIBLE
            }
            updateSelection(positionVM.id, holder, index)
        }
    }

    /**
     * Passes never have children, so they always show the radio button.
     */
    private fun bindPassView(position: Int, item: ParkingFaresProductsListModel, holder: ViewHolder) {
        val passVM = item.parkingProductTemplate
        if (passVM != null) {
            val titleView = holder.titleView
            titleView?.text = passVM.description
            val arrowView = holder.arrowView
            arrowView?.visibility = View.GONE
            val radioView = holder.radioView
            radioView?.visibility = View.VISIBLE
            // Throws if the pass has no token, since the token is the selection key.
            updateSelection(passVM.token!!, holder, position)
        }
    }

    /**
     * Headers have their own holder type and are recycled apart from the item rows.
     */
    private fun getHeaderView(position: Int, view: View?): View {
        var paramRowView = view
        val holder: ParkingProductTabHolder
        if (paramRowView == null) {
            paramRowView =
                LayoutInflater.from(context).inflate(R.layout.menu_parking_product_list_header, null)
            holder = ParkingProductTabHolder()
            holder.title = paramRowView.findViewById<View>(R.id.header_label) as TextView?
            holder.image = paramRowView.findViewById<View>(R.id.item_icon) as ImageView?
            paramRowView.tag = holder
        } else {
            holder = paramRowView.tag as ParkingProductTabHolder
        }

        // The icon follows tabSubType: POSITION gets the tariff icon and any other value gets the
        // pass icon.
        if (getItem(position).tabSubType == POSITION) {
            holder.image?.setImageResourceAndTint(R.drawable.legacy_ic_tariff, R.attr.accentIconColor)
        } else {
            holder.image?.setImageResourceAndTint(R.drawable.legacy_ic_parking_pass, R.attr.accentIconColor)
        }
        holder.title?.text = getItem(position).tabTitle

        return paramRowView!!
    }

    /**
     * With a key, a row is selected when its id equals the key, whatever its index. Without one,
     * the row at selectedIndex is selected.
     */
    private fun updateSelection(id: String, holder: ViewHolder, index: Int) {
        if (selectedKey != null) {
            if (id == selectedKey) {
                selectedIndex = index - 1
            }
            holder.rowLayout?.isSelected = id == selectedKey
        } else {
            holder.rowLayout?.isSelected = selectedIndex == index
        }
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the UI thread, so
     * filteredItems is only replaced on the UI thread.
     */
    val filter: Filter = object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                val filteredItems = ArrayList<ParkingFaresProductsListModel>()
                var firstPositionItem: ParkingFaresProductsListModel? = null
                var firstPassItem: ParkingFaresProductsListModel? = null
                // Matching is a case-insensitive substring test, so an empty constraint keeps
                // every item. Positions are matched by name and passes by description.
                for (i in items.indices) {
                    val item = items[i]
                    val geoPositionViewModel = item.geoPositionViewModel
                    if (geoPositionViewModel != null) {
                        val name = geoPositionViewModel.name.lowercase()
                        if (name.contains(constraint.toString().lowercase())) {
                            filteredItems.add(item)
                            if (firstPositionItem == null) {
                                firstPositionItem = item
                            }
                        }
                    }
                    val description = item.parkingProductTemplate?.description?.lowercase()
                    if (description != null) {
                        if (description.contains(constraint.toString().lowercase())) {
                            filteredItems.add(item)
                            if (firstPassItem == null) {
                                firstPassItem = item
                            }
                        }
                    }
                }

                // Headers are added after the scan. indexOf is looked up again for the second
                // header, so the first insert's shift is already counted. Example: [P1, P2, S1]
                // becomes [H1, P1, P2, S1], then indexOf(S1) is 3, giving [H1, P1, P2, H2, S1].
                if (firstPositionItem != null) {
                    val indexToInsert = filteredItems.indexOf(firstPositionItem)
                    // With no context the header label is an empty string.
                    filteredItems.add(indexToInsert, ParkingFaresProductsListModel(context?.getString(R.string.onstreet_fares_list_on_street_label) ?: "", POSITION))
                }

                if (firstPassItem != null) {
                    val indexToInsert = filteredItems.indexOf(firstPassItem)
                    filteredItems.add(indexToInsert, ParkingFaresProductsListModel(context?.getString(R.string.onstreet_fares_list_passes_label) ?: "", PARKING_PASS))
                }

                results.count = filteredItems.size
                results.values = filteredItems
                return results
            }

            // Swaps in the new list and redraws. Header rows now count in the row indexes that
            // selectItem uses.
            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                filteredItems = results?.values as MutableList<ParkingFaresProductsListModel>
                notifyDataSetChanged()
            }
        }

    /**
     * Turns off key-based selection from now on, so updateSelection compares row indexes, headers
     * included, against this index.
     */
    fun selectItem(index: Int) {
        selectedIndex = index
        selectedKey = null
        notifyDataSetChanged()
    }
}
