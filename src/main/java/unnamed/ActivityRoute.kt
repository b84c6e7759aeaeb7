/*
 * Declares navigation routes, each naming its target activity class. The park-locations route also
 * supplies screen arguments, keyed by ScreenArgumentKey.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.presentation.parking_lot_locations.ParkLocationsActivity
import java.io.Serializable

sealed class ActivityRoute(activity: Class<*>) : ActivityDestination(activity) {

  class ParkLocationsRoute(
      private val coordinates: LatLngCoordinates? = null,
      private val appBarType: AppBarType? = AppBarType.STANDARD,
  ) : ActivityRoute(activity = ParkLocationsActivity::class.java), ExtraProvidingRoute {
    /**
     * Both keys are always present; null coordinates still map to their key, and appBarType
     * defaults to STANDARD.
     */
    override val arguments: Map<Keyed, Serializable?> = mapOf(
        ScreenArgumentKey.DEEP_LINK_PARK_LOCATIONS_MAP_COORDINATES to coordinates,
        ScreenArgumentKey.APP_BAR_TYPE to appBarType,
    )
  }
}
