/*
 * Immutable, non-null charging station summary: id, owner, activation mode, availability, location
 * and name.
 */
package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationOwner

data class SimpleChargingStation(
    val id: String,
    val owner: ChargingStationOwner,
    val manualActivation: Boolean,
    val availabilityStatus: ChargingStationAvailabilityStatus,
    val coordinates: GeoPoint,
    val name: String,
)
