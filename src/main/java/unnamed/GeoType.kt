package unnamed

import kotlinx.serialization.Serializable

/**
 * The GeoJSON geometry type of a position's geo info; value is the GeoJSON type name.
 */
@Serializable
enum class GeoType(val value: String) {
    POLYGON("Polygon"),
    MULTI_POLYGON("MultiPolygon"),
    UNKNOWN("Unknown"),
}
