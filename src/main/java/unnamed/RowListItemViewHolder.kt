package unnamed

/**
 * Shows a row list item component's root view and fills it from a setup config through
 * RowListItemBinders, passing the click listener to the base holder.
 */
internal class RowListItemViewHolder(
    private val rowListItemComponent: ListComponents.RowListItem.Component<*>,
    clickListener: ItemClickListener
) : BaseListItemViewHolder(rowListItemComponent.getRootView(), clickListener) {
    fun bind(
        setupConfig: ListComponents.RowListItem.SetupConfig
    ) {
        RowListItemBinders.bind(rowListItemComponent, setupConfig)
    }
}
