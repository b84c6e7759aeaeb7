package unnamed

import kotlinx.serialization.Serializable

/**
 * One location found by the catalog search.
 */
@Serializable
data class ParkingResult(
    val id: String,
    val name: String,
    val type: String,
    val coordinates: LocationApiModel
)
