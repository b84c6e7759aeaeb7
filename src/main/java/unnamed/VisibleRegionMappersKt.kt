package unnamed

import android.location.Location
import com.google.android.gms.maps.model.VisibleRegion

/**
 * The region a map shows as a circle: the centre of its bounds and the distance in metres from
 * there to the north-east corner.
 */
fun VisibleRegion.toCoordinateBounds(): GeoRegion {
    val center = latLngBounds.center
    val corner = latLngBounds.northeast
    val distance = FloatArray(1)
    Location.distanceBetween(center.latitude, center.longitude, corner.latitude, corner.longitude, distance)
    return GeoRegion(GeoPoint(center.latitude, center.longitude), distance[0].toInt())
}
