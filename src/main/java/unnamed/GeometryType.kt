/*
 * Names the geometry kinds a shape can have, each with a text key.
 */
package unnamed

import java.io.Serializable

enum class GeometryType(private val key: String): Serializable {
    POLYGON(key = "Polygon"),
    MULTI_POLYGON(key = "MultiPolygon"),
    UNKNOWN(key = "Unknown")
}
