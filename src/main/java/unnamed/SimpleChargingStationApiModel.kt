package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A charging station as search results list it.
 */
@Serializable
data class SimpleChargingStationApiModel(
    val id: String,
    val owner: Owner,
    val manualActivation: Boolean = false,
    val availabilityStatus: String,
    val coordinates: LocationApiModel,
    val name: String,
)
