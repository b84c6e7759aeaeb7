package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.LatLngCoordinates

object ParkingLocationMappers {
    /**
     * Without user coordinates the distance stays null, so the item sorts into the title-ordered
     * group.
     */
    fun toLocationItem(location: ParkingLocation, userCoordinates: LatLngCoordinates?): PlaceSuggestion {
        val distance = userCoordinates?.let {
            GeoUtils.distanceBetweenCoordinates(it, location.coordinates)
        }
        return PlaceSuggestion(
            id = location.id,
            name = location.title,
            coordinates = location.coordinates,
            icon = R.drawable.ic_park_s,
            description = location.description,
            progress = distance
        )
    }
}
