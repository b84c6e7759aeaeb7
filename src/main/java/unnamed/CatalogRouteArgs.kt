package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.catalog.CatalogMapActivity
import com.solvezo.empark.presentation.catalog.search.CatalogMapSearchActivity
import java.io.Serializable

/**
 * Routes into the parks catalog.
 */
sealed class CatalogRouteArgs(activity: Class<*>) : ActivityDestination(activity) {

    /** The catalog map, with no arguments. */
    class Route : CatalogRouteArgs(CatalogMapActivity::class.java)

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
