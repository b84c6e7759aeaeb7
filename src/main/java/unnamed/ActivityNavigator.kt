/*
 * Routes Activity navigation through RouteNavigator and maps each TransitionType to an
 * overridePendingTransition animation pair. Both navigate and navigateForResult run inside
 * runGuarded. runGuarded sets a shared flag while the synchronous call runs, so a nested
 * navigation request made during that call is silently dropped.
 */
package unnamed

import android.app.Activity
import android.content.Intent

import com.solvezo.empark.R

/**
 * Implementation of [NavigationHelper] for Activities.
 */
class ActivityNavigator : NavigationHelper {
    /**
     * True only while a guarded block is executing; shared by both navigation methods.
     */
    private var isNavigating = false

    /**
     * Allows the transition only if current navigation is finished.
     *
     * @param block the transition to be invoked.
     */
    private fun runGuarded(block: () -> Unit) {
        // A request arriving while another block runs, e.g. navigate called from within
        // RouteNavigator.navigate, is ignored rather than queued.
        if (!isNavigating) {
            isNavigating = true
            block()
            isNavigating = false
        }
    }

    override fun navigate(
        context : Activity,
        route : ActivityDestination,
        mode : NavigationMode
    ) {
        runGuarded {
            RouteNavigator(context,route).navigate(mode)
        }
    }

    override fun applyTransition(context : Activity,transition : TransitionType) {
        // Each pair is enter animation then exit animation; modal transitions keep the underlying
        // screen still with R.anim.stay.
        when (transition) {
            TransitionType.ACTIVITY_ENTER ->
                context.overridePendingTransition(
                    R.anim.slide_left_from_100,
                    R.anim.slide_left_from_0
                )
            TransitionType.ACTIVITY_EXIT ->
                context.overridePendingTransition(
                    R.anim.slide_right_from_minus_100,
                    R.anim.slide_right_from_0
                )
            TransitionType.MODAL_ENTER ->
                context.overridePendingTransition(
                    R.anim.slide_up_from_100,
                    R.anim.stay
                )
            TransitionType.MODAL_EXIT ->
                context.overridePendingTransition(
                    R.anim.stay,
                    R.anim.slide_down_from_0
                )
            // Passing 0 for both resources disables the animation.
            TransitionType.NO_ANIMATION ->
                context.overridePendingTransition(0,0)
        }
    }

    override fun navigateForResult(
        context : Activity,
        route : ActivityDestination,
        activityResultLauncher : Processor<Intent>,
        mode : NavigationMode
    ) {
        runGuarded {
            RouteNavigator(context,route).navigateForResult(activityResultLauncher,mode)
        }
    }
}
