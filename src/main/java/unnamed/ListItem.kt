/*
 * Row kinds for a grouped detail list: one header, group headers, group cards and one footer.
 */
package unnamed

sealed class ListItem: GroupedDetailItem {
    data object Header: ListItem()
    data class GroupItem(val config: GroupCardItemView.Config): ListItem()
    data class GroupHeader(val config: SetupView.SetupConfig): ListItem(), unnamed.GroupHeader

    data object GroupFooter: ListItem(), FooterItem
}
