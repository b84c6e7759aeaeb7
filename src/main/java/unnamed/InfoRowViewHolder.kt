/*
 * Binds a title, description and icon into one list row and lets the row's bottom spacing be
 * changed.
 */
package unnamed

import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView

class InfoRowViewHolder(
    private val component: SetupContentView,
    clickListener: ItemClickListener
) : BaseListItemViewHolder(component , clickListener) {

    fun bind(title:String, description:String,@DrawableRes icon:Int) {
        component.setup(
            SetupContentView.SetupConfig(icon, title, description)
        )
    }

    fun setBottomMargin(bottomMargin: Float) {
        // The cast throws unless the view has RecyclerView layout params. The float is truncated,
        // so 8.9 becomes 8.
        val params = component.layoutParams as RecyclerView.LayoutParams
        params.bottomMargin = bottomMargin.toInt()
        component.layoutParams = params
    }
}
