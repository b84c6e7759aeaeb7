/*
 * Serializable geo center metadata with requirements and functionalities, each null when missing
 * from decoded input.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.example.sdk.data.db.geocenter.models.GeoCenterMetadataDbModel")
internal data class GeoCenterMetadataDbModel(
    val requirements: GeoCenterMetadataRequirementsDbModel? = null,
    val functionalities: GeoCenterMetadataFunctionalitiesDbModel? = null,
)
