/*
 * Serializable holder of two boolean flags, either of which may be null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class GeoCenterMetadataFunctionalities(
    val isBsm: Boolean?,
    val isMapOnly: Boolean?
)
