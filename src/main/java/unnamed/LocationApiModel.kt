/*
 * Latitude and longitude pair for kotlinx.serialization, with an explicitly fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.common.models.LocationApiModel")
@Suppress("Detekt")
data class LocationApiModel(
    val lat: Double,
    val lng: Double,
)
