package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A connector group of a charging station (v4), as the backend sends it.
 */
@Serializable
data class SectionSource(
    @SerialName("groupDefinition") val key: ConnectorGroupDefinitionApiModel,
    @SerialName("availability") val target: ConnectorGroupAvailabilityApiModel,
    @SerialName("minimumCostPerUnitDescription") val title: String? = null,
    @SerialName("connectors") val fields: SafeApiList<ConnectorApiModel>,
)
