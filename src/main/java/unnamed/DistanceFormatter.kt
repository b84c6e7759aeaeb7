/*
 * Measures and formats distances in metres or kilometres for display, localising the number
 * through formatWithDecimalPlaces.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates

object DistanceFormatter {

    /** Metres between two points; -1 when either side is unknown, as GeoUtils gives. */
    fun distanceBetween(a: GeoPoint, b: GeoPoint): Double =
        GeoUtils.distanceBetweenCoordinates(LatLngCoordinates(a.lat, a.lng), LatLngCoordinates(b.lat, b.lng)).toDouble()

    fun format(distanceInMeters: Double, locale: LocaleInfo): String {
        // Negative input, such as the -1 for an unknown point, yields an empty string; 2500.0 is
        // divided to 2.5 and then formatted with " km".
        return when {
            distanceInMeters < 0.0 -> ""
            distanceInMeters < 1000.0 -> distanceInMeters.formatWithDecimalPlaces(
                locale
            ) + " m"
            else -> (distanceInMeters / 1000f).formatWithDecimalPlaces(
                locale
            ) + " km"
        }
    }
}
