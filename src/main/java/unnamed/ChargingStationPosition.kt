/*
 * Pairs a charging station's id and location with its availability.
 */
package unnamed

data class ChargingStationPosition(
    val id: String,
    val coordinates: GeoPoint,
    val type: ChargingStationAvailability,
)
