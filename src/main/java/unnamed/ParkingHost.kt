package unnamed

import com.google.android.gms.maps.model.LatLng
import com.solvezo.empark.data.api.common.models.LatLngCoordinates

/**
 * What the park-locations map asks of the screen that hosts it.
 */
interface ParkingHost {
    fun attachSearchDelegate(searchDelegate: SearchDelegate?)
    fun showParkingLocations(
        parkingLocations: ArrayList<ParkingLocation>,
        searchQuery: String?,
        userLatLngCoordinates: LatLngCoordinates?
    )
    fun openInMaps(name: String, position: LatLng)
}
