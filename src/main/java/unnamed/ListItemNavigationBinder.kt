/*
 * Binds a compact navigation list item inside a wrapper. It shows a fixed icon with the given text
 * as the title and picks the divider margin from the item's position in its container.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListItemCompactNavigationComponent

class ListItemNavigationBinder(
    private val component: ComponentWrapper<ListItemCompactNavigationComponent>,
    actionClickListener: ItemClickListener
) : BaseListItemViewHolder(component, actionClickListener) {

    fun showNavigationItem(value: String, containerType: ComponentWrapper.ContainerType) {
        component.update(containerType) {
            // TOP and MIDDLE items use the icon-title margin; any other container type gets no
            // margin.
            val marginStyle = when (containerType) {
                ComponentWrapper.ContainerType.TOP, ComponentWrapper.ContainerType.MIDDLE -> HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN
                else -> HorizontalDividerComponent.MarginStyle.NONE
            }
            val config = ListItemCompactNavigationComponent.SetupConfig.IconTitle(
                R.drawable.ic_on_street_location_s,
                value,
                marginStyle
            )
            it.setup(config)
        }
    }
}
