/*
 * Serializable holder for a nullable list of term strings.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class GeoCenterMetadataRequirements(
    val terms: List<String>?,
)
