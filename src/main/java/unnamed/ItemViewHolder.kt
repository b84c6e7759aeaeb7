/*
 * List row holder that binds a LanguageModel by showing its title and hiding the icon view on
 * every bind; the click listener is handed to BaseListItemViewHolder.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.solvezo.empark.R

class ItemViewHolder(viewItem: View, clickListener: ItemClickListener) :
    BaseListItemViewHolder(viewItem, clickListener) {

    private val icon: ImageView = viewItem.findViewById(R.id.icon)
    private val title: TextView = viewItem.findViewById(R.id.title)

    fun onBind(model: LanguageModel) {
        icon.visibility = View.GONE
        title.text = model.title
    }
}
