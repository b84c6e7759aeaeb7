/*
 * Registers a composable screen in a navigation graph. It takes the ComposableNavigator from the
 * builder's provider and wraps the content in a destination for it. It then copies the route,
 * arguments, deep links and all four transitions onto that destination and adds it to the graph.
 */
package unnamed

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink

fun DestinationGraphBuilder.addComposable(
    route: String,
    arguments: List<NavigationArgument> = emptyList(),
    deepLinks: List<NavDeepLink> = emptyList(),
    enterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)? = null,
    exitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? = null,
    popEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)? = enterTransition,
    popExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? = exitTransition,
    content: @Composable (Marker, NavBackStackEntry) -> Unit
) {
    val composeNavigator = provider.getNavigator(ComposableNavigator::class.java)
    val destination = ComposableNavigator.Destination(composeNavigator, content).apply {
        this.route = route
        arguments.forEach { argument ->
            addArgument(argument.name, argument.argument)
        }
        deepLinks.forEach { deepLink ->
            addDeepLink(deepLink)
        }
        setEnterTransition(enterTransition)
        setExitTransition(exitTransition)
        setPopEnterTransition(popEnterTransition)
        setPopExitTransition(popExitTransition)
    }
    // The destination is added only after every setting is applied, so the graph never holds a
    // half-configured entry.
    addDestination(destination)
}
