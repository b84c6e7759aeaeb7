package unnamed

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.PolygonOptions

object PolygonOptionsHelper {
    /**
     * The exterior ring gives the outline and the fill and stroke colours; any other ring is added
     * as a hole.
     */
    fun addRing(
        polygonOptions: PolygonOptions,
        isExterior: Boolean,
        points: List<LatLng>,
        fillColor: Int,
        strokeColor: Int,
    ) {
        if (isExterior) {
            polygonOptions.addAll(points).fillColor(fillColor).strokeColor(strokeColor)
        } else {
            polygonOptions.addHole(points)
        }
    }
}
