/*
 * Carries a charging station's id, context, activation mode, summary and connector groups.
 */
package unnamed

data class ChargingStationDetailViewModel(
    val id: String,
    val context: String,
    val manualActivation: Boolean,
    val summary: ChargingStationInfo,
    val connectorGroups: List<ConnectorGroup>
)
