package unnamed

import com.solvezo.empark.presentation.catalog.CatalogMapActivity

/**
 * Routes into the parks catalog.
 */
sealed class CatalogRouteArgs(activity: Class<*>) : ActivityDestination(activity) {

    /** The catalog map, with no arguments. */
    class Route : CatalogRouteArgs(CatalogMapActivity::class.java)
}
