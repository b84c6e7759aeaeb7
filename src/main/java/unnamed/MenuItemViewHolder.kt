package unnamed

import com.solvezo.empark.presentation.design_system.list.MenuContainedComponent

/**
 * A menu option row (icon and title); a tap goes to the list's click listener.
 */
class MenuItemViewHolder(
    private val component: MenuContainedComponent,
    clickListener: ItemClickListener
) : BaseListItemViewHolder(component, clickListener, 1000L) {

    fun bind(title: String, iconRes: Int) {
        component.setup(MenuContainedComponent.SetupConfig(iconRes, title))
    }
}
