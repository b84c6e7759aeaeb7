/*
 * Java-serializable polygon that stores its outline and holes as LatLngCoordinates. It hands them
 * back as LatLng lists, built lazily on first access.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

class PolygonArea(
    outerVertices: List<LatLng>,
    holes: List<List<LatLng>>,
    isGeodesic: Boolean
) : Serializable {
    private val outerVertices = outerVertices.map { it.toLatLngCoordinates() }
    private val holes = holes.map { it.map { hole -> hole.toLatLngCoordinates() } }
    val isGeodesic = isGeodesic

    /**
     * The lazy delegates are transient, and Java deserialization runs no field initializers, so
     * they would be null afterwards; readResolve therefore returns a freshly constructed copy
     * whose delegates are new.
     */
    @delegate:Transient
    val holesLatLngs: List<List<LatLng>> by lazy {
        this.holes.map { it.map { hole -> hole.toLatLng() } }
    }

    @delegate:Transient
    val outerLatLngs: List<LatLng> by lazy {
        this.outerVertices.map { it.toLatLng() }
    }

    private fun readResolve(): Any = PolygonArea(
        outerVertices.map { it.toLatLng() },
        holes.map { it.map { hole -> hole.toLatLng() } },
        isGeodesic
    )
}

/**
 * The areas of polygons drawn on the map, with their holes and geodesic flag.
 */
fun List<com.google.android.gms.maps.model.Polygon>.toPolygonAreas(): List<PolygonArea> =
    map { PolygonArea(it.points, it.holes, it.isGeodesic) }
