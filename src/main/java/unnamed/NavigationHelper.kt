package unnamed

import android.app.Activity
import android.content.Intent

/**
 * Moves from one screen to another; [ActivityNavigator] is the implementation.
 */
interface NavigationHelper {
    fun navigate(context: Activity, route: ActivityDestination, mode: NavigationMode)

    fun applyTransition(context: Activity, transition: TransitionType)

    fun navigateForResult(
        context: Activity,
        route: ActivityDestination,
        activityResultLauncher: Processor<Intent>,
        mode: NavigationMode = NavigationMode.PUSH
    )
}
