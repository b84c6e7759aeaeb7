package unnamed

import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent

/**
 * A secondary (neutral) button row; a tap goes to the list's click listener.
 */
class SecondaryButtonViewHolder(
    private val button: SecondaryButtonComponent,
    clickListener: ItemClickListener
) : BaseListItemViewHolder(button, clickListener, 1000L) {

    fun bind(title: String) {
        button.setup(SecondaryButtonComponent.SetupConfiguration.Neutral(title))
    }
}
