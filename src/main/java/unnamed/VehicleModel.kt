package unnamed

/**
 * One row of the vehicles list: its view type (header, vehicle or callout) and, for a vehicle
 * row, the vehicle it shows.
 */
data class VehicleModel(
    val vehicle: VehicleViewModel?,
    val type: Int?
)
