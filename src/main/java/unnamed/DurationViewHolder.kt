package unnamed

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import io.reactivex.disposables.Disposable

/**
 * A row of the parking duration list (R.layout.menu_parking_new_duration_list_item): the duration
 * or pass name, the "until" line (hidden when null) and the price; the selected row is drawn
 * selected. A tap reaches [itemClickListener] with the row's position while the row is attached.
 */
class DurationViewHolder(
    view: View,
    private val itemClickListener: ItemClickListener
) : RecyclerView.ViewHolder(view), AttachableViewHolder {

    private val titleText: TextView = view.findViewById(R.id.duration_title)
    private val subtitleText: TextView = view.findViewById(R.id.duration_subtitle)
    private val priceText: TextView = view.findViewById(R.id.duration_price)
    private var clickSubscription: Disposable? = null

    fun bind(title: String, subtitle: String?, price: String, selected: Boolean) {
        titleText.text = title
        subtitleText.text = subtitle
        subtitleText.isVisible = subtitle != null
        priceText.text = price
        itemView.isSelected = selected
    }

    override fun attach() {
        clickSubscription?.dispose()
        clickSubscription = itemView.setThrottledClickListener {
            itemClickListener.onItemClick(itemView, bindingAdapterPosition)
        }
    }

    override fun detach() {
        clickSubscription?.dispose()
        clickSubscription = null
    }
}
