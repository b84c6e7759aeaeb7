/*
 * Converts between Android Location, Maps LatLng and the app's LatLngCoordinates and EOSCoordinate
 * types, measures distances between them, takes a center and a half-diagonal from a map's visible
 * region, formats distances as text, and applies a raw-resource map style. The distance helpers
 * share one rule: a null input gives -1 instead of a distance. formatDistance turns any negative
 * value into an empty string, so that value reaches the display as blank text. Each LatLng or
 * coordinate is turned into a Location before Location's own distance math runs on it.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.location.Location
import androidx.annotation.RawRes
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.models.EOSCoordinate
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.VisibleRegion
import java.text.DecimalFormat
import java.text.NumberFormat
import kotlin.math.roundToInt

object GeoUtils {
    /**
     * Uses Location.distanceTo for the meters, or returns -1 when either side is null; real
     * distances are never negative, so callers can tell the two apart.
     */
    fun distanceMeters(
        locationA: Location?,
        locationB: Location?,
    ): Float = if (locationA == null || locationB == null) -1f else locationA.distanceTo(locationB)

    /**
     * Turns the LatLng into a Location first so both ends go through distanceMeters; a null on
     * either side gives -1.
     */
    fun distanceToLatLng(
        location: Location?,
        latLng: LatLng?,
    ): Float =
        if (location == null || latLng == null) {
            -1f
        } else {
            distanceMeters(
                locationA = location,
                locationB = latLngToLocation(latLng),
            )
        }

    /**
     * Null coordinates become null locations through the safe calls, so distanceMeters returns -1
     * for them.
     */
    fun distanceBetweenCoordinates(
        coordinatesA: LatLngCoordinates?,
        coordinatesB: LatLngCoordinates?,
    ): Float = distanceMeters(locationA = coordinatesA?.coordinatesToLocation(), locationB = coordinatesB?.coordinatesToLocation())

    /**
     * Averages the far-left and near-right corners on each axis, e.g. latitudes 40.0 and 41.0 give
     * 40.5.
     */
    fun centerOf(visibleRegion: VisibleRegion): LatLngCoordinates =
        visibleRegion.let {
            val farLeft = it.farLeft
            val nearRight = it.nearRight
            LatLngCoordinates((farLeft.latitude + nearRight.latitude) / 2, (farLeft.longitude + nearRight.longitude) / 2)
        }

    fun toEosCoordinate(latLng: LatLng) = EOSCoordinate(latLng.latitude, latLng.longitude)

    fun locationToEosCoordinate(location: Location) = EOSCoordinate(location.latitude, location.longitude)

    fun latLngToCoordinates(latLng: LatLng) = LatLngCoordinates(lat = latLng.latitude, lng = latLng.longitude)

    /**
     * Reads index 1 as latitude and index 0 as longitude, so the array must hold longitude then
     * latitude and have at least two values, or the read throws.
     */
    fun latLngFromArray(array: DoubleArray) = LatLng(array[1], array[0])

    fun locationToLatLng(location: Location): LatLng = LatLng(location.latitude, location.longitude)

    fun eosCoordinateToLocation(eosCoordinate: EOSCoordinate): Location =
        Location("").also {
            it.latitude = eosCoordinate.latitude
            it.longitude = eosCoordinate.longitude
        }

    fun latLngToLocation(latLng: LatLng): Location {
        val eosCoordinate = EOSCoordinate(latLng.latitude, latLng.longitude)
        return eosCoordinateToLocation(eosCoordinate)
    }

    /**
     * Location.distanceBetween writes the corner-to-corner distance into the one-slot array, and
     * the result is half of it, rounded, e.g. a 3001 m diagonal returns 1501 because 1500.5 rounds
     * up.
     */
    fun diagonalMeters(visibleRegion: VisibleRegion): Int {
        val filler = FloatArray(1)
        val farLeft = visibleRegion.farLeft
        val nearRight = visibleRegion.nearRight
        Location.distanceBetween(
            farLeft.latitude,
            farLeft.longitude,
            nearRight.latitude,
            nearRight.longitude,
            filler,
        )

        return (filler[0] / 2).roundToInt()
    }

    /**
     * Uses two decimals in the default locale's number symbols, e.g. 850 gives "850.00 m" and 2500
     * gives "2.50 km"; the -1 from the distance helpers gives an empty string.
     */
    fun formatDistance(distanceMeters: Float): String {
        val formatter: NumberFormat = DecimalFormat("#0.00")
        return when {
            distanceMeters < 0 -> ""
            distanceMeters < 1000 -> formatter.format(distanceMeters) + " m"
            else -> formatter.format((distanceMeters / 1000).toDouble()) + " km"
        }
    }

    /**
     * Gives true only when the map accepts the parsed style; a rejected style and a missing
     * resource are each logged and give false instead of throwing.
     */
    fun GoogleMap.applyMapStyle(
        context: Context,
        @RawRes styleRes: Int,
    ): Boolean =
        try {
            val mapStyleOptions: MapStyleOptions = MapStyleOptions.loadRawResourceStyle(context, styleRes)
            val applyStyle = setMapStyle(mapStyleOptions)
            if (!applyStyle) {
                LogcatLogger.error("Acme Google Maps", "Style parsing failed.")
                false
            } else {
                true
            }
        } catch (exception: Resources.NotFoundException) {
            LogcatLogger.errorWithThrowable("Acme Google Maps", "Can't find style. Error: ", exception)
            false
        }

    /**
     * Lets distanceBetweenCoordinates turn app coordinates into a Location through a safe call.
     */
    fun LatLngCoordinates.coordinatesToLocation(): Location =
        Location("").also {
            it.latitude = lat
            it.longitude = lng
        }
}
