package unnamed

/**
 * Equality and hashCode compare all six fields, owner included.
 */
data class SimpleChargingStation(
    val id: String,
    val owner: Park,
    val manualActivation: Boolean,
    val availabilityStatus: ChargingStationAvailabilityStatus,
    val coordinates: Location2,
    val name: String,
)
