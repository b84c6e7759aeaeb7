package unnamed

import kotlinx.serialization.Serializable

/**
 * A note the backend attaches to a connector: its priority, how to show it, and its text.
 */
@Serializable
data class ConnectorAdditionalInfoApiModel(
    val priority: String,
    val displayType: String,
    val body: Body,
) {
    @Serializable
    data class Body(val messages: List<String>)
}
