/*
 * Serializable model of a connector group that carries display texts, a connector-type icon, an
 * availability status, an optional last-used time and its list of connectors.
 */
package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroupAvailabilityStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorType
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name replaces the class name in serialized form, so it must stay unchanged
 * for existing encoded data to decode.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.domain.electricVehicle.converters.ConnectorGroupContextModel")
data class ConnectorGroupContextModel(
    val title: String,
    val subtitle: String,
    val icon: ConnectorType,
    val status: ConnectorGroupAvailabilityStatus,
    val availabilityDescriptionShort: String,
    val availabilityDescriptionLong: String,
    val usedAt: LocalDateTime?,
    val minimumCostPerUnitDescription: String?,
    val connectors: List<ConnectorModel>
) {
}
