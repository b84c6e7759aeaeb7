package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import java.io.Serializable

/**
 * The station summary a charging point carries between screens.
 */
data class ChargingStationSummaryDto(
    val name: String,
    val showBrandLogo: Boolean,
    val parkingLocationType: ParkingLocationType?,
    val subtitle: String,
    val coordinates: LatLngCoordinates,
) : Serializable
