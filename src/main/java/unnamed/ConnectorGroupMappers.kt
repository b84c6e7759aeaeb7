package unnamed

/**
 * A connector group as a row of the catalog map's station sheet: its connector icon, title and
 * availability text; a disabled group is shown disabled. The row has no click.
 */
fun ConnectorGroup.toParkItemModel(): CatalogListItem = CatalogListItem(
    icon = info.icon.connectorTypeIconSmall(),
    title = info.title,
    rightTitle = info.availability,
    showRightControl = false,
    enabled = info.status != Availability.DISABLED
)
