/*
 * Wraps a section header component; setTitle shows the title as a standard header and always
 * passes true.
 */
package unnamed

import com.solvezo.empark.presentation.design_system.list.ListSectionHeaderComponent

class SectionHeaderViewHolder(
    private val component: ListSectionHeaderComponent
) : BaseListItemViewHolder(component) {
    fun setTitle(title: String) {
        component.setStandardHeader(title, true)
    }
}
