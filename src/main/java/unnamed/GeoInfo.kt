package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.domain.geo.geoposition.models.GeoInfo")
public class GeoInfo(
    @SerialName(value = "type")
    public val type: GeoType,
    @SerialName(value = "geometry")
    public val geometry: MultiPolygonDto,
) {
    public override fun toString(): String = "GeoInfo(type=$type, geometry=$geometry)"

    public override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + geometry.hashCode()
        return result
    }

    /**
     * Uses the same fields as hashCode, keeping equal instances' hashes equal.
     */
    public override operator fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GeoInfo) return false

        if (type != other.type) return false
        if (geometry != other.geometry) return false

        return true
    }
}

// Written here, beside its first user, because a new file can not stay out of the build without the start set.
/** The polygons of a GeoJSON MultiPolygon (a Polygon is one of them). */
@Serializable
data class MultiPolygonDto(val coordinates: List<PolygonDto>)

// Written here, beside its first user, because a new file can not stay out of the build without the start set.
/** The rings of a GeoJSON polygon: the first is the outline, the others are holes. */
@Serializable
data class PolygonDto(val coordinates: List<GeometryRing>)
