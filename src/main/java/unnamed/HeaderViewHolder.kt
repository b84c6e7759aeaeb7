package unnamed

import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent

/**
 * A section header row of the home list: plain, with a text action or with an icon action.
 */
class HeaderViewHolder(
    private val component: ListSectionHeaderComponent,
    clickListener: ItemClickListener
) : BaseListItemViewHolder(component, clickListener) {

    fun bind(title: String) {
        component.setStandardHeader(title, false)
    }

    fun bindWithAction(title: String, action: String) {
        component.setStandardHeaderWithLink(title, action, false)
    }

    fun bindWithIcon(title: String, iconRes: Int) {
        component.setStandardHeaderWithIcon(title, iconRes, false)
    }
}
