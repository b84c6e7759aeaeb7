/*
 * Immutable data class that describes one charging station: its owner, activation and
 * availability, address, country, time zone and coordinates, accepted payment method types and
 * connector groups.
 */
package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationOwner
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationParkingType
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroup

data class ChargingStation(
    val id: String,
    val owner: ChargingStationOwner,
    val manualActivation: Boolean,
    val availabilityStatus: ChargingStationAvailabilityStatus,
    val name: String,
    val address: String,
    val country: String,
    val timeZone: String,
    val parkingType: ChargingStationParkingType?,
    val coordinates: GeoPoint,
    val allowedPaymentMethodTypes: List<PaymentMethodType>,
    val connectorGroups: List<ConnectorGroup>,
) {
    /**
     * The empty companion lets companion extension functions be declared on
     * ChargingStation.Companion.
     */
    companion object;
}
