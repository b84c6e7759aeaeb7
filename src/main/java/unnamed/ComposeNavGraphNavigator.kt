/*
 * Registers a navigator under the name "navigation" whose destinations are nav graphs that also
 * carry Compose animation transitions. createDestination builds a ComposeGraphDestination bound to
 * this navigator. Each of that destination's four transition fields is a nullable lambda. The
 * lambda runs in an AnimatedContentTransitionScope over back stack entries and yields an enter or
 * exit transition, or null.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph
import androidx.navigation.NavGraphNavigator
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider

/**
 * The [Navigator] for composable navigation graphs
 */
@Navigator.Name("navigation")
internal class ComposeNavGraphNavigator(
    navigatorProvider: NavigatorProvider
) : NavGraphNavigator(navigatorProvider) {

    /**
     * Every graph this navigator creates is a ComposeGraphDestination, so the four transition
     * fields exist on each of them.
     */
    override fun createDestination(): NavGraph = ComposeGraphDestination(this)

    class ComposeGraphDestination(
        navGraphNavigator: Navigator<out NavGraph>
    ) : NavGraph(navGraphNavigator) {
        // All four transitions start as null and may be assigned by the graph builder.
        var enterTransition: (
        (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>
            .() -> EnterTransition?)
        )? = null

        var exitTransition: (
        (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>
            .() -> ExitTransition?)
        )? = null

        var popEnterTransition: (
        (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>
            .() -> EnterTransition?)
        )? = null

        var popExitTransition: (
        (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>
            .() -> ExitTransition?)
        )? = null
    }
}
