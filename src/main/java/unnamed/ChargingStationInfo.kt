package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates

/**
 * What the EV screens show of a charging station: its name, brand, kind of place and position.
 */
data class ChargingStationInfo(
    val name: String,
    val showBrandLogo: Boolean,
    val parkingLocationType: ParkingLocationType?,
    val subtitle: String,
    val location: LatLngCoordinates,
)
