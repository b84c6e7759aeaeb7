package unnamed

/**
 * Only label may be null; every other field is required at construction.
 */
data class ChargingStationPreviewViewModel(
    val id: String,
    val context: String,
    val label: ConnectorLabel?,
    val showBrandLogo: Boolean,
    val name: String,
    val connectorGroups: List<ConnectorGroup>
) {
    data class ConnectorGroup(
        val icon: ConnectorIcon,
        val title: String,
        val subtitle: String,
        val availability: String
    )
}
