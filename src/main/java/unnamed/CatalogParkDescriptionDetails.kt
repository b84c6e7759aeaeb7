package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationOwner

/**
 * A catalog park's name and description; park is its owner and may be null.
 */
data class CatalogParkDescriptionDetails(
    val name: String,
    val description: String?,
    val park: ChargingStationOwner?
)
