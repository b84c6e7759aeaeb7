package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates

/**
 * A point of the app's own that the map search offers and returns: its id on the map, its name
 * and where it is.
 */
data class PlaceSuggestion(
    val id: String,
    val name: String,
    val coordinates: LatLngCoordinates,
    override val icon: Int,
    override val description: String? = null,
    override val progress: Float? = null
) : ParkingInterface {
    override val title: String
        get() = name
}
