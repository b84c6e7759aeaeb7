/*
 * Serializable message with text and an optional url, encoded under a fixed qualified serial name
 * with explicit field names.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.domain.geo.geoposition.models.GeoPositionMessage")
data class GeoPositionMessage(
    @SerialName("message")
    val message: String,
    @SerialName("url")
    val url: String?,
)
