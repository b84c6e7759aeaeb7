/*
 * Immutable data holder for one charging session's display values; as a data class it gets
 * equality, hashing and copy from all fifteen properties.
 */
package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStatus
import kotlinx.datetime.LocalDateTime

data class ChargingSessionDetailViewModel(
    val id: String,
    val status: ChargingSessionStatus,
    val consumedEnergy: String?,
    val startDate: LocalDateTime?,
    val timeZoneId: String,
    val formattedStartDate: String?,
    val formattedEndDate: String?,
    val connectorType: ChargerType,
    val connectorName: String,
    val connectorDescription: String,
    val chargingStationName: String,
    val coordinates: GeoPoint,
    val vehicle: Vehicle,
    val currentEstimatedCost: String?,
    val lastUpdateDate: String?
)
