/*
 * Serializable GeoShape reporting UNKNOWN both as its type field and in a shape holding an empty
 * multipolygon.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class GeoInfoUnknownApiModel() : GeoShape() {

    @SerialName("type")
    val type: String = GeoType.UNKNOWN.value

    override val shape: GeoInfo get() = GeoInfo(
        GeoType.UNKNOWN,
        MultiPolygonDto(emptyList())
    )
}
