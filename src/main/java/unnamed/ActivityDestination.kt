package unnamed

/**
 * A screen that RouteNavigator can open: the Activity class to launch. Destinations that pass
 * arguments to that screen also implement ExtraProvidingRoute.
 */
abstract class ActivityDestination(private val activity: Class<*>) {
    fun activityClass(): Class<*> = activity
}
