package unnamed

import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent

/**
 * A section header of the more options list.
 */
class OptionHeaderViewHolder(
    private val component: ListSectionHeaderComponent,
) : BaseListItemViewHolder(component) {

    fun bind(item: TitleState) {
        component.setStandardHeader(item.title, false)
    }
}
