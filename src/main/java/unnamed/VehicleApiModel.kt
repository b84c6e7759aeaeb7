/*
 * Serializable vehicle with its plate; the description may be missing.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class VehicleApiModel(
    val id: String,
    val expressEntryActivated: Boolean,
    val description: String? = null,
    val plate: PlateApiModel
)
