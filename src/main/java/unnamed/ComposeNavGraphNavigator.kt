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
     * Returns the compose-specific graph type, so nested graphs carry the four transition fields
     * below.
     */
    override fun createDestination(): NavGraph = ComposeGraphDestination(this)

    class ComposeGraphDestination(
        navGraphNavigator: Navigator<out NavGraph>
    ) : NavGraph(navGraphNavigator) {
        // All four transitions are vals fixed at null; this class never assigns them.
        val enterTransition: (
        (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>
            .() -> EnterTransition?)
        )? = null

        val exitTransition: (
        (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>
            .() -> ExitTransition?)
        )? = null

        val popEnterTransition: (
        (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>
            .() -> EnterTransition?)
        )? = null

        val popExitTransition: (
        (@JvmSuppressWildcards AnimatedContentTransitionScope<NavBackStackEntry>
            .() -> ExitTransition?)
        )? = null
    }
}
