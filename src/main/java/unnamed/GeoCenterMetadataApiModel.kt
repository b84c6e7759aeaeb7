/*
 * Serializable metadata model with optional requirements and functionalities, each defaulting to
 * null when its serialized key is absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.solvezo.telparkSdk.data.api.geo.models.GeoCenterMetadataApiModel")
internal data class GeoCenterMetadataApiModel(
    @SerialName(value = "requirements")
    val requirements: GeoCenterMetadataRequirementsApiModel? = null,
    @SerialName(value = "functionalities")
    val functionalities: Functionalities? = null
)
