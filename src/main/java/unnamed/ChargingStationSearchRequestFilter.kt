/*
 * Serializable search filters for charging stations; the sealed root has a fixed serial name and
 * each subtype its own, here "BOOLEAN" for an id with a flag.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.electricVehicle.models.ChargingStationSearchRequestFilterApiModel")
sealed class ChargingStationSearchRequestFilter {
    @Serializable
    @SerialName("BOOLEAN")
    data class BooleanFilter(
        val id: String,
        val value: Boolean,
    ) : ChargingStationSearchRequestFilter() {
        override fun toString(): String = "Boolean(id=$id, value=$value)"
    }
}
