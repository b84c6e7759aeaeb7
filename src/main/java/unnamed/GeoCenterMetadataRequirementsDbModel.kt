/*
 * Serializable model for an optional list of terms, null when absent, stored under a fixed serial
 * name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.db.geocenter.models.GeoCenterMetadataRequirementsDbModel")
internal data class GeoCenterMetadataRequirementsDbModel(
    @SerialName(value = "terms")
    val terms: List<String>? = null
)
