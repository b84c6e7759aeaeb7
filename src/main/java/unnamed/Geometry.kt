package unnamed

import java.io.Serializable

/**
 * The polygons of a GeoJSON Polygon or MultiPolygon geometry.
 */
data class Geometry(
    val polygons: List<GeometryPolygon>,
) : Serializable
