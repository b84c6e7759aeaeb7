package unnamed

import kotlinx.serialization.Serializable

/**
 * A geo center as the geo API sends it (GeoCentersResponseApiModel.addedOrModified); the fields of
 * the domain GeoCenter (metadata: its requirements and functionalities), type and offense payment type as their names.
 */
@Serializable
data class GeoCenterDto(
    val id: String,
    val managedId: String,
    val type: String,
    val name: String,
    val country: String,
    val currency: String,
    val timeZone: String,
    val ownerId: String,
    val location: LocationApiModel? = null,
    val offensePaymentType: String? = null,
    val metadata: GeoCenterMetadata? = null,
)
