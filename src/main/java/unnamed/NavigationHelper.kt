package unnamed

import android.app.Activity
import android.content.Intent

/**
 * Opens screens from an Activity: a destination in a NavigationMode (PUSH unless told), directly
 * or through a result launcher, and plays the screen transition animations.
 */
interface NavigationHelper {
    fun navigate(context: Activity, route: ActivityDestination, mode: NavigationMode = NavigationMode.PUSH)

    fun applyTransition(context: Activity, transition: TransitionType)

    fun navigateForResult(
        context: Activity,
        route: ActivityDestination,
        activityResultLauncher: Processor<Intent>,
        mode: NavigationMode = NavigationMode.PUSH,
    )
}
