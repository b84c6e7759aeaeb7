package unnamed

import com.solvezo.empark.common.components.RetryComponent

/**
 * A section that failed to load: a tap on its retry button goes to the list's click listener.
 */
class RetryViewHolder(
    private val component: RetryComponent,
    private val clickListener: ItemClickListener
) : BaseListItemViewHolder(component) {

    fun bind(config: RetryComponent.Config) {
        component.setup(config)
        // Set on each bind: the component drops its click subscription when detached.
        component.setClickEvent { clickListener.onItemClick(component, bindingAdapterPosition) }
    }
}
