package unnamed

import java.io.Serializable

/**
 * One polygon of a geometry: the first ring is its outline, every later ring a hole.
 */
data class GeometryPolygon(
    val rings: List<GeometryRingViewModel>,
) : Serializable
