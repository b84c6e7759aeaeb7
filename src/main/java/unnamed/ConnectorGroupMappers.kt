package unnamed

/**
 * A connector group as a row of the catalog map's station sheet: its connector icon, title and
 * availability text; a disabled group is shown disabled. The row has no click.
 */
fun ConnectorGroupViewModel.toParkItemModel(): CatalogListItem = CatalogListItem(
    icon = ChargerType.valueOf(type.name).connectorTypeIconSmall(),
    title = title,
    rightTitle = availability,
    showRightControl = false,
    enabled = Availability.valueOf(status.name) != Availability.DISABLED
)
