/*
 * Holds the four text views of a vehicle and parking menu row and fills them in bind. Plate and
 * address go in the name lines, the status goes in the value line in the given color, and the
 * duration goes below it.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.solvezo.empark.R

class MenuVehicleViewHolder(viewItem: View, clickListener: ItemClickListener) : BaseListItemViewHolder(viewItem, clickListener) {
    private val nameText: TextView
    private val subnameText: TextView
    private val valueText: TextView
    private val subvalueText: TextView

    init {
        nameText = viewItem.findViewById(R.id.menu_vehicle_and_parking_list_item_name_TextView)
        subnameText = viewItem.findViewById(R.id.menu_vehicle_and_parking_list_item_subname_TextView)
        valueText = viewItem.findViewById(R.id.menu_vehicle_and_parking_list_item_value_TextView)
        subvalueText = viewItem.findViewById(R.id.menu_vehicle_and_parking_list_item_subvalue_TextView)
    }

    fun bind(carPlate: String?, address: String?, status: String, statusColor: Int, duration: String?) {
        // A null plate or address is shown as empty text. A null duration is passed to the text
        // view as it is.
        nameText.text = carPlate ?: ""
        subnameText.text = address ?: ""
        valueText.text = status
        valueText.setTextColor(statusColor)
        subvalueText.text = duration
    }
}
