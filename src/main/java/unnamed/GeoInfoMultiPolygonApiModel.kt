/*
 * A serializable multipolygon model whose four-level coordinate lists are converted to a GeoInfo
 * on every read of shape, which is always typed MULTI_POLYGON whatever the type field holds.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.geo.models.GeoInfoMultiPolygonApiModel")
internal data class GeoInfoMultiPolygonApiModel(
    val type: String = GeoType.MULTI_POLYGON.value,
    private val coordinates: List<List<List<List<Double>>>>
) : GeoShape() {

    override val shape: GeoInfo
        get() = GeoInfo(
            type = GeoType.MULTI_POLYGON,
            geometry = coordinates.toMultiPolygon()
        )
}
