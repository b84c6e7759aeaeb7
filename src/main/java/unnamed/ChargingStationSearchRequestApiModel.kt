/*
 * Search request body for charging stations, searched either by free-text term or by geographic
 * region, always with a filter list.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.electricVehicle.models.ChargingStationSearchRequestApiModel")
data class ChargingStationSearchRequestApiModel(
    val term: String? = null,
    val region: GeoRegionApiModel? = null,
    val filters: List<ChargingStationSearchRequestFilter>
) {

    /**
     * require throws IllegalArgumentException, so decoding fails too.
     */
    init {
        // Exactly one of term or region must be given.
        require((term != null) xor (region != null))
    }
}
