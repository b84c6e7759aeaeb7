package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * How available a connector group is, its description and when it was last used.
 */
@Serializable
data class ConnectorGroupAvailabilityApiModel(
    @SerialName("status") val kind: String,
    @SerialName("description") val ref: ConnectorGroupAvailabilityDescriptionApiModel,
    @SerialName("usedAt") val validUntil: String,
)
