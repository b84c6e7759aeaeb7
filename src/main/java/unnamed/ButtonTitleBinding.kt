/*
 * Wraps a primary button as a list item view holder; setTitle shows the title through an accent
 * button config.
 */
package unnamed

import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent

class ButtonTitleBinding(
    private val button: PrimaryButtonComponent,
    clickListener: ItemClickListener
) : BaseListItemViewHolder(button, clickListener, 1000L) {
    fun setTitle(title: String) {
        button.setup(PrimaryButtonComponent.ButtonConfig.Accent(title))
    }
}
