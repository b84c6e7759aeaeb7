/*
 * Charging station preview data: identity, optional location label, brand-logo flag, name, and
 * connector groups.
 */
package unnamed

data class ChargingStationPreviewViewModel(
    val id: String,
    val context: String,
    val label: ParkingLocationType?,
    val showBrandLogo: Boolean,
    val name: String,
    val connectorGroups: List<ConnectorGroup>
) {
    /**
     * Each group pairs a charger-type icon with title, subtitle and availability text.
     */
    data class ConnectorGroup(
        val icon: ChargerType,
        val title: String,
        val subtitle: String,
        val availability: String
    )
}
