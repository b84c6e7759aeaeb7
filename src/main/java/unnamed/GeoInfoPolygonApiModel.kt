/*
 * A serializable polygon model whose shape wraps its coordinates as a single-polygon
 * MultiPolygonDto tagged as POLYGON, so polygons use the multipolygon form.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.geo.models.GeoInfoPolygonApiModel")
internal data class GeoInfoPolygonApiModel(
    val type: String = GeoType.POLYGON.value,
    private val coordinates: List<List<List<Double>>>
) : GeoShape() {

    override val shape: GeoInfo
        get() = GeoInfo(GeoType.POLYGON, MultiPolygonDto(listOf(coordinates.toPolygon())))
}
