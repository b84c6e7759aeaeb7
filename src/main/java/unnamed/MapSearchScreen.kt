/*
 * Describes navigation to the map-search activity together with the arguments that activity
 * receives. DefaultMapSearchRoute builds its argument map once, at construction, through the
 * companion's buildExtras. Its arguments property returns that same map on every read. The map
 * always sets the app bar type to MODAL and stores each of the five caller values under its own
 * key, including null ones.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.shared.map_search.DefaultMapSearchActivity
import java.io.Serializable

sealed class MapSearchScreen(activity: Class<*>): ActivityDestination(activity) {

    class DefaultMapSearchRoute(
        preloadedPointsOfInterest: List<ParkingInterface>?,
        searchQuery: String?,
        userLatLngCoordinates: LatLngCoordinates?,
        pointsOfInterestHeader: String?,
        hintText: String?
    ) : MapSearchScreen(DefaultMapSearchActivity::class.java), ExtraProvidingRoute {

        /**
         * The list is copied into an ArrayList because map values must be Serializable and the
         * List type is not. A null list stays null.
         */
        private val extraValues = buildExtras(
            pointsOfInterestAuxData = preloadedPointsOfInterest?.let { ArrayList(it) },
            searchQuery = searchQuery,
            userLatLngCoordinates = userLatLngCoordinates,
            pointsOfInterestHeader = pointsOfInterestHeader,
            hintText = hintText
        )

        override val arguments: Map<Keyed, Serializable?> get() {
            return extraValues
        }

    }

    companion object {

        fun buildExtras(
            pointsOfInterestAuxData: Serializable?,
            searchQuery: String?,
            userLatLngCoordinates: LatLngCoordinates?,
            pointsOfInterestHeader: String?,
            hintText: String?
        ): Map<Keyed, Serializable?> {
            return mapOf(
                ScreenArgumentKey.APP_BAR_TYPE to AppBarType.MODAL,
                ScreenArgumentKey.MAP_SEARCH_POINTS_OF_INTEREST_AUX_DATA to pointsOfInterestAuxData,
                ScreenArgumentKey.MAP_SEARCH_QUERY to searchQuery,
                ScreenArgumentKey.MAP_SEARCH_USER_COORDINATES to userLatLngCoordinates,
                ScreenArgumentKey.MAP_SEARCH_POINTS_OF_INTEREST_HEADER to pointsOfInterestHeader,
                ScreenArgumentKey.MAP_SEARCH_HINT_TEXT to hintText
            )
        }

    }

}
