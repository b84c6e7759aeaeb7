package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal class GeoInfoUnknownApiModel() : GeoShape() {

    @SerialName("type")
    override val type: String = GeoType.UNKNOWN.getValue()

    /**
     * Unknown shapes yield an empty multipolygon rather than null, so callers still get a GeoInfo.
     */
    override fun getShape(): GeoInfo = GeoInfo(
        GeoType.UNKNOWN,
        MultiPolygonDto(emptyList())
    )
}
