/*
 * Turns a nullable multipolygon model into a list of tagged Google Maps PolygonOptions.
 * createPolygons walks each polygon of the geometry. createPolygon converts each ring's points to
 * LatLng and passes them to PolygonOptionsHelper.addRing. Polygons without rings are logged and
 * dropped.
 */
package unnamed

import android.util.Log
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions

class MultiPolygonMapper {
    companion object {
        private val tag = MultiPolygonMapper::class.java.simpleName

        private fun createPolygon(
            geoInfoPolygon: GeometryPolygon,
            fillColor: Int,
            strokeColor: Int,
            polygonTag: String?
        ): PolygonWithTag? {
            val rings = geoInfoPolygon.rings
            if (rings.isNotEmpty()) {
                // Only the first ring is added with isExterior true, and every later ring of the
                // same polygon goes in with false, so ring order in the model matters.
                var isExterior = true
                val polygonOptions = PolygonOptions()
                for (geoInfoRing in rings) {
                    val ringList = ArrayList<LatLng>()
                    for (point in geoInfoRing.points) {
                        val latLng = LatLng(point.latitude, point.longitude)
                        ringList.add(latLng)
                    }
                    PolygonOptionsHelper.addRing(polygonOptions, isExterior, ringList, fillColor, strokeColor)
                    isExterior = false
                }
                return PolygonWithTag(polygonOptions, polygonTag)
            } else {
                Log.i(tag, "Polygon has null rings")
                return null
            }
        }

        @JvmStatic
        fun createPolygons(
            multiPolygon: GeoInfoVso?,
            fillColor: Int,
            strokeColor: Int,
            polygonTag: String?
        ): List<PolygonWithTag> {
            val polygonList = ArrayList<PolygonWithTag>()
            multiPolygon?.let {
                for (geoInfoPolygon in it.geometry.polygons) {
                    // A null result from a polygon with no rings is skipped. The returned list can
                    // therefore be shorter than the input, and it is empty when multiPolygon is
                    // null.
                    createPolygon(geoInfoPolygon, fillColor, strokeColor, polygonTag)?.let { polygon ->
                        polygonList.add(polygon)
                    }
                }
            }
            return polygonList.map { it }
        }
    }
}
