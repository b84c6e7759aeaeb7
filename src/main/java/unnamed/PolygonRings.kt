/*
 * Adds one ring of points to a Google Maps PolygonOptions. The main ring becomes the outline, with
 * the given fill and stroke colors and a fixed stroke width of 5 pixels.
 */
package unnamed

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions

class PolygonRings {
    companion object {
        fun addRing(
            polygonOptions: PolygonOptions,
            mainRing: Boolean,
            points: List<LatLng>,
            fillColor: Int,
            strokeColor: Int,
        ) {
            if (mainRing) {
                with(polygonOptions) {
                    addAll(points)
                    fillColor(fillColor)
                    strokeColor(strokeColor)
                    strokeWidth(5f)
                }
            } else {
                // Any other ring becomes a hole and takes no styling of its own.
                with(polygonOptions) {
                    addHole(points)
                }
            }
        }
    }
}
