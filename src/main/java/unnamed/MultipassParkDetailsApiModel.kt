/*
 * Serializable model of a park with a managed id, name, optional description and location.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
internal data class MultipassParkDetailsApiModel(
    val centerManagedId: String,
    val name: String,
    val description: String? = null,
    val location: LocationApiModel
)
