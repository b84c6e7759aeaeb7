package unnamed

/**
 * [GroupMapper] for [VariableTariffDetails].
 */
class GroupedListMapper : GroupMapper() {
    /**
     * Determines if a GroupHeader is explicitly marked as open.
     * 
     * @param groupHeader The header to check.
     * @return `true` if `isOpen` is true in its config, `false` otherwise.
     */
    override fun isGroupHeaderOpen(groupHeader: ListItem.GroupHeader) = groupHeader.config.isOpen

    /**
     * Updates the [isOpen] property of a GroupHeader's config.
     */
    override fun ListItem.GroupHeader.withOpenState(isOpen: Boolean) =
        copy(config = config.copy(isOpen = isOpen))

    /**
     * Retrieves the groups of the view model.
     */
    override fun getGroups(viewModel: VariableTariffDetails) = viewModel.detailGroups

    /**
     * Checks [VariableTariffDetailGroupViewModel.displayDetails] to determine openness.
     */
    override fun isGroupOpenAt(viewModel: VariableTariffDetails, index: Int) = viewModel.detailGroups[index].displayDetails

    /**
     * Converts [VariableTariffDetailGroupViewModel] to list of [ListItem.GroupItem].
     * 
     * Each detail maps to a [ListItem.GroupItem] containing a [GroupCardItemView.CardConfig].
     */
    override fun toGroupItems(group: VariableTariffDetailGroupViewModel) =
        group.details.map { details ->
            GroupCardItemView.CardConfig(
                title = details.title,
                items = details.items.map { item ->
                    LabeledValueView.SetupConfig(item.label, item.value, item.note)
                }
            ).let(ListItem::GroupItem)
        }

    /**
     * Returns [ListItem.GroupFooter].
     */
    override fun getDefaultState() = ListItem.GroupFooter

    /**
     * Creates [ListItem.GroupHeader] using [SetupView.SetupConfig] with group title and subtitle.
     */
    override fun createGroupHeader(group: VariableTariffDetailGroupViewModel, isOpen: Boolean) =
        ListItem.GroupHeader(
            config = SetupView.SetupConfig(
                title = group.title,
                subtitle = group.subtitle,
                isOpen = isOpen
            )
        )

    /**
     * Returns [ListItem.Header].
     */
    override fun getEmptyState(viewModel: VariableTariffDetails) = ListItem.Header
}
