/*
 * A serializable API model holding an optional list of term strings, which is null when the field
 * is absent.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.geo.models.GeoCenterMetadataRequirementsApiModel")
internal data class GeoCenterMetadataRequirementsApiModel(
    val terms: SafeApiList<String>? = null
)
