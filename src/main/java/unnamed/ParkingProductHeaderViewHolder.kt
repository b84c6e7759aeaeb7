package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R

/**
 * A section header of the parking duration list (R.layout.menu_parking_product_list_header): its
 * title and an icon tinted with a theme colour attribute.
 */
class ParkingProductHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val title: TextView = view.findViewById(R.id.header_label)
    private val icon: ImageView = view.findViewById(R.id.item_icon)

    fun bind(text: String?, iconResId: Int, tintAttrId: Int) {
        title.text = text
        icon.setImageResourceAndTint(iconResId, tintAttrId)
    }
}
