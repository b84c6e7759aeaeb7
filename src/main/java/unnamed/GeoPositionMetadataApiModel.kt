package unnamed

import kotlinx.serialization.Serializable

/**
 * The metadata of a geo position (JSON "metadata"): location maps of messages, each message with
 * an optional link. ResponseMappers maps the first entry of the first map to GeoPositionMessage.
 */
@Serializable
data class GeoPositionMetadataApiModel(
    val locations: Map<String, Map<String, Entry>> = emptyMap(),
) {
    @Serializable
    data class Entry(
        val message: String,
        val url: String? = null,
    )
}
