package unnamed

import android.app.Activity
import android.content.Intent

/**
 * Navigates from an Activity to another Activity using a strongly-typed [ActivityDestination]
 * route.
 *
 * For routes that declare extras via [ExtraProvidingRoute], they are mapped to intent extras
 * in this navigator.
 */
internal class RouteNavigator(
    private val activity: Activity,
    private val route: ActivityDestination
) {

    private fun dispatch(
        intent: Intent,
        mode: NavigationMode,
        launchActivity: (Intent) -> Unit
    ) {
        when (mode) {
            NavigationMode.PUSH -> {
                launchActivity(intent)
            }

            NavigationMode.NEW_ROOT -> {
                // Launch first, then finishAffinity closes this activity and those below it in the
                // task that share its affinity, leaving the destination as root.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                launchActivity(intent)
                activity.finishAffinity()
            }

            NavigationMode.REPLACE -> {
                // Finishing after launching swaps the current screen for the destination on the
                // back stack.
                launchActivity(intent)
                activity.finish()
            }

            NavigationMode.PUSH_AND_CLEAR_TOP -> {
                // If the destination already exists in the task, activities above it are closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                launchActivity(intent)
                activity.finish()
            }

            NavigationMode.TO_FRONT -> {
                // An existing instance is moved to the front rather than created again.
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                launchActivity(intent)
            }
        }
    }

    private fun createIntent(): Intent {
        val intent = Intent(activity, route.activityClass())
        // Only routes implementing ExtraProvidingRoute add extras; others launch with none.
        if (route is ExtraProvidingRoute) {
            for (extra in route.arguments) {
                intent.putExtra(extra.key.key, extra.value)
            }
        }
        return intent
    }

    /**
     * Navigates to the destination represented by this [route] using the specified
     * [NavigationMode].
     *
     * @param mode The navigation mode that indicates how the new destination should be launched.
     */
    fun navigate(mode: NavigationMode) {
        dispatch(
            intent = createIntent(),
            mode = mode,
            launchActivity = activity::startActivity
        )
    }

    /**
     * Navigates to the destination represented by this [route] using the specified
     * [NavigationMode], launching it through the given launcher.
     *
     * @param activityResultLauncher The launcher that starts the destination.
     * @param mode The navigation mode that indicates how the new destination should be launched.
     */
    fun navigateForResult(
        activityResultLauncher: Processor<Intent>,
        mode: NavigationMode
    ) {
        dispatch(
            intent = createIntent(),
            mode = mode,
            launchActivity = activityResultLauncher::submit
        )
    }
}
