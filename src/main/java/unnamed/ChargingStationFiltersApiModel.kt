package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The charging station filters the backend offers, as it sends them.
 */
@Serializable
data class ChargingStationFiltersApiModel(
    @SerialName("quick") val argumentList: EVFilterGroupApiModel
)
