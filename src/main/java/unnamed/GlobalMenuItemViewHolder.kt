/*
 * Keeps one global-menu row's icon, title and divider views, found once when the holder is built,
 * and bind fills them. Each bind call sets the drawable, the text and the divider's visibility.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solvezo.empark.R

class GlobalMenuItemViewHolder(viewItem: View, clickListener: ItemClickListener) : BaseListItemViewHolder(viewItem, clickListener) {

    private val iconView: ImageView = viewItem.findViewById(R.id.global_menu_list_item_with_icon_ImageView)
    private val titleView: TextView = viewItem.findViewById(R.id.global_menu_list_item_with_icon_TextView)
    private val dividerView: View = viewItem.findViewById(R.id.global_menu_list_item_divider)

    /**
     * icon is a drawable resource id. The divider is hidden when hideDivider is true and shown
     * otherwise.
     */
    fun bind(icon: Int, title: String, hideDivider: Boolean) {
        iconView.setImageResource(icon)
        titleView.text = title
        // Both branches set visibility, so binding the same views again never leaves an earlier
        // row's divider state behind; GONE also removes the divider's space.
        if (hideDivider) {
            dividerView.visibility = View.GONE
        } else {
            dividerView.visibility = View.VISIBLE
        }
    }
}
