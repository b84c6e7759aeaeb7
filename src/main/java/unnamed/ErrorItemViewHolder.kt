package unnamed

import android.view.View
import com.solvezo.empark.R

/**
 * The ViewHolder for item that represents the error state.
 * @constructor
 * @param viewItem view of the item
 * @param clickListener Listener for menu item click.
 */
class ErrorItemViewHolder(
    viewItem: View,
    clickListener: ItemClickListener,
) : BaseListItemViewHolder(viewItem, clickListener) {

    /**
     * Looked up once when the holder is created, so the item layout must contain
     * menu_error_item_button.
     */
    private val errorButton: View = viewItem.findViewById(R.id.menu_error_item_button)

    override fun getClickableView(): View {
        return errorButton
    }
}
