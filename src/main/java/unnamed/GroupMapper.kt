package unnamed

/**
 * Maps a tariff detail to the rows of a grouped list: a header row, then each group's header,
 * its items while open, and a footer row. Subclasses say how groups are read and drawn.
 */
abstract class GroupMapper {

    abstract fun isGroupHeaderOpen(groupHeader: ListItem.GroupHeader): Boolean

    abstract fun ListItem.GroupHeader.withOpenState(isOpen: Boolean): ListItem.GroupHeader

    abstract fun getGroups(viewModel: VariableTariffDetails): List<VariableTariffDetailGroupViewModel>

    abstract fun isGroupOpenAt(viewModel: VariableTariffDetails, index: Int): Boolean

    abstract fun toGroupItems(group: VariableTariffDetailGroupViewModel): List<ListItem.GroupItem>

    abstract fun getDefaultState(): ListItem

    abstract fun createGroupHeader(group: VariableTariffDetailGroupViewModel, isOpen: Boolean): ListItem.GroupHeader

    abstract fun getEmptyState(viewModel: VariableTariffDetails): ListItem
}
