package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row: a click on the row goes to [clickListener] with the row's position.
 */
open class BaseListItemViewHolder(view: View, private val clickListener: ItemClickListener? = null) :
    RecyclerView.ViewHolder(view) {

    init {
        if (clickListener != null) {
            view.setOnClickListener { clickListener.onItemClick(it, bindingAdapterPosition) }
        }
    }

    /** The row is shown in the window. */
    open fun onAttached() {}

    /** The row has left the window. */
    open fun onDetached() {}
}
