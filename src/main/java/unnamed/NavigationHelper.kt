package unnamed

import android.app.Activity
import android.content.Intent

/**
 * Opens screens from an Activity: a destination in a NavigationMode, directly or through a
 * result launcher, and plays the screen transition animations.
 */
interface NavigationHelper {
    fun navigate(context: Activity, route: ActivityDestination, mode: NavigationMode)

    fun applyTransition(context: Activity, transition: TransitionType)

    fun navigateForResult(
        context: Activity,
        route: ActivityDestination,
        activityResultLauncher: Processor<Intent>,
        mode: NavigationMode,
    )
}
