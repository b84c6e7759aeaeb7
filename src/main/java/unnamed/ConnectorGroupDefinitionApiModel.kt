package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What a connector group is: its title, subtitle and connector icon.
 */
@Serializable
data class ConnectorGroupDefinitionApiModel(
    @SerialName("title") val id: String,
    @SerialName("subtitle") val type: String,
    val icon: String,
)
