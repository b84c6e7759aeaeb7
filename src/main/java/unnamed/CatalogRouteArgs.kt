package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.catalog.CatalogMapActivity
import com.solvezo.empark.presentation.catalog.search.CatalogMapSearchActivity
import java.io.Serializable

/**
 * Routes into the parks catalog.
 */
sealed class CatalogRouteArgs(activity: Class<*>) : ActivityDestination(activity) {

    /** The catalog map, centred on the coordinates of a deep link when it gives them. */
    class Route(coordinates: LatLngCoordinates? = null) : CatalogRouteArgs(CatalogMapActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<Keyed, Serializable?> = mapOf(
            ScreenArgumentKey.DEEP_LINK_PARK_LOCATIONS_MAP_COORDINATES to coordinates
        )
    }

    /** The catalog search; the map's filters go as the search's auxiliary data. */
    class Search(
        filters: List<ParkingFilter?>?,
        searchQuery: String?,
        userLatLngCoordinates: LatLngCoordinates?,
        pointsOfInterestHeader: String?,
        hintText: String?
    ) : CatalogRouteArgs(CatalogMapSearchActivity::class.java), ExtraProvidingRoute {
        override val arguments: Map<Keyed, Serializable?> = MapSearchScreen.buildExtras(
            filters?.let { ArrayList(it) }, searchQuery, userLatLngCoordinates, pointsOfInterestHeader, hintText
        )
    }
}
