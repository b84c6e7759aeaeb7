/*
 * Wraps a horizontal divider as a list item and can restyle it as a full-width menu divider.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent

class MenuDividerViewHolder(
    private val component: HorizontalDividerComponent,
) : BaseListItemViewHolder(component) {

    fun applyFullWidthMenuDivider() {
        component.applyStyle(HorizontalDividerComponent.MarginStyle.FULL_WIDTH, ColorSpec.Attr(R.attr.menuDividerColor))
    }
}
