/*
 * Defines a sealed destination for the available places map, whose MapScreen route passes the
 * given contextToken under the GEO_CENTER_ID argument key.
 */
package unnamed

import com.solvezo.empark.presentation.available_places.map.AvailablePlacesMapActivity

import java.io.Serializable

sealed class AvailablePlacesScreen(activity: Class<*>) : ActivityDestination(activity) {
    class MapScreen(contextToken: String) : AvailablePlacesScreen(activity = AvailablePlacesMapActivity::class.java),
        ExtraProvidingRoute {
        override val arguments: Map<ScreenArgumentKey, Serializable?> = mapOf(ScreenArgumentKey.GEO_CENTER_ID to contextToken)
    }
}
