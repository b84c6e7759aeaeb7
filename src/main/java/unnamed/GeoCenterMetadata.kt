/*
 * Serializable holder for optional requirements and functionalities metadata.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class GeoCenterMetadata(
    val requirements: GeoCenterMetadataRequirements?,
    val functionalities: GeoCenterMetadataFunctionalities?,
)
