/*
 * Immutable view data for one connector: its charging point id, its own id, status, name, and an
 * optional time since last use. toString labels it ConnectorItemViewModel.
 */
package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorStatus

data class ConnectorItem(
    val chargingPointId: String,
    val connectorId: String,
    val status: ConnectorStatus,
    val name: String,
    val durationSinceLastUse: DurationViewModel?
) {

    override fun toString(): String {
        return "ConnectorItemViewModel(chargingPointId=$chargingPointId, connectorId=$connectorId, status=$status, name=$name, durationSinceLastUse=$durationSinceLastUse)"
    }
}
