/*
 * Shows key-value models as checkable rows, each titled by its key and checked when its value
 * matches selectedValue, ignoring case. A click marks the view selected, moves the selection to
 * that row, then passes its model to clickListener. The last row gets a full-width divider and
 * every other row a title-margin one.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.solvezo.empark.data.models.EOSKeyValueModel
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent

class KeyValueAdapter(
    mContext: Context, data: List<EOSKeyValueModel>,
    private var selectedValue: String?, private val clickListener: (EOSKeyValueModel) -> Unit
) : BaseListAdapter<EOSKeyValueModel>(mContext, data.toMutableList()) {

    private fun getDividerFor(adapterPosition: Int) =
        if (adapterPosition == itemCount - 1) HorizontalDividerComponent.MarginStyle.FULL_WIDTH
        else HorizontalDividerComponent.MarginStyle.TITLE_MARGIN

    private fun select(position: Int) {
        // This must run before selectedValue is overwritten, because it finds the previously
        // checked row by the old value in order to redraw it.
        clearSelection()
        selectedValue = models[position].value
    }

    private fun clearSelection() {
        // A null selection, or one matching no row, is left as it is.
        selectedValue?.let { selected ->
            val index = models.indexOfFirst { it.value.equals(selected, ignoreCase = true) }
            if (index != -1) {
                selectedValue = null
                notifyItemChanged(index)
            }
        }
    }

    override fun createViewHolder(parent: ViewGroup, inflater: LayoutInflater): ClickThrottledRenderer<EOSKeyValueModel> {
        val view = CheckableListItemView(parent.context).applyRecyclerMargins()
        return ClickThrottledRenderer.ClickableViewRenderer(view, { item, adapterPosition ->
            val title = item.key
            val isSelected = selectedValue?.equals(item.value, ignoreCase = true) ?: false
            val divider = getDividerFor(adapterPosition)

            view.setup(CheckableListItemView.ItemConfig.TitleConfig(title, isSelected, divider))
        }, object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                view.isSelected = true
                select(position)
                clickListener(models[position])
            }
        })
    }
}
