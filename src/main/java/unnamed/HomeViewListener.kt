package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates

/**
 * The home screen's own entry to the parking flow: null coordinates start the device location
 * flow, given ones are used as they are.
 */
interface HomeViewListener {
    fun showCurrentLocation(coordinates: LatLngCoordinates?)
}
