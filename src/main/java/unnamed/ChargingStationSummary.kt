/*
 * Serializable summary of a charging station: name, address, country, time zone, an optional
 * parking type that defaults to null, and coordinates. Its serial name and its toString use a
 * different class name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.electricVehicle.models.ChargingStationSummaryApiModel")
data class ChargingStationSummary(
    val name: String,
    val address: String,
    val country: String,
    val timeZone: String,
    val parkingType: String? = null,
    val coordinates: LocationApiModel
) {
    override fun toString(): String {
        return "ChargingStationSummaryApiModel(name=$name, address=$address, country=$country, timeZone=$timeZone, parkingType=$parkingType, coordinates=$coordinates)"
    }
}
