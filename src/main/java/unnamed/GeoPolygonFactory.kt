package unnamed

import android.util.Log
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions

/**
 * Factory to create Google map Polygon's from [GeoInfoVso].
 */
public class GeoPolygonFactory {
    public companion object {
        private val logTag = GeoPolygonFactory::class.java.simpleName

        /**
         * Creates a list of polygons fom [GeoInfoVso] with given fill and line color,
         * [tag] that is applied per each created polygon.
         * If [map] specified the actual polygon will be added to the map.
         */
        @JvmStatic
        public fun createPolygons(
            map: GoogleMap?,
            multiPolygon: GeoInfoVso?,
            fillColor: Int,
            strokeColor: Int,
            tag: String?
        ): List<Polygon> {
            val polygons: MutableList<Polygon> = mutableListOf()

            // A null map input, geometry or polygon list gives an empty result.
            multiPolygon?.geometry?.polygons?.forEach { geoInfoPolygon ->
                val polygon = buildPolygon(map, geoInfoPolygon, fillColor, strokeColor, tag)
                if (polygon != null) {
                    polygons.add(polygon)
                }
            }

            return polygons
        }

        /**
         * Map [geoInfoPolygon] data to Google Maps [Polygon].
         * If [map] specified the actual polygon will be added to the map.
         */
        private fun buildPolygon(
            map: GoogleMap?,
            geoInfoPolygon: GeometryPolygon,
            fillColor: Int,
            strokeColor: Int,
            tag: String?
        ): Polygon? {
            val rings: List<GeometryRingViewModel> = geoInfoPolygon.rings
            // A polygon with no rings is logged and skipped.
            if (rings.isEmpty()) {
                Log.i(logTag, "Polygon has null rings")
                return null
            }

            val polygonOptions = PolygonOptions()

            var isMainPolygon = true

            // Only the first item of [rings] is added as the main polygon.
            rings.forEach { ring: GeometryRingViewModel ->
                val points: List<LatLng> =
                    ArrayList<LatLng>().apply { ring.points.forEach { p: com.solvezo.empark.data.models.EOSCoordinate -> add(LatLng(p.latitude, p.longitude)) } }

                PolygonRings.addRing(
                    polygonOptions,
                    isMainPolygon,
                    points,
                    fillColor,
                    strokeColor
                )

                // Every ring after the first goes in with isMainPolygon false.
                isMainPolygon = false
            }

            // With a null map nothing is created and null is returned, so createPolygons then
            // always returns an empty list.
            val polygon = map?.addPolygon(polygonOptions)
            // The tag is set only when both the tag and the polygon exist.
            if (tag != null) {
                polygon?.tag = tag
            }
            return polygon
        }
    }
}
