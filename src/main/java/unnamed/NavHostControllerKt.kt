/*
 * Creates a navigation controller for Compose and keeps it across recreation. rememberSaveable
 * builds it through createNavHostController, which registers the graph, composable and dialog
 * navigators. The saver stores the controller state in a Bundle. On restore, it builds a fresh
 * controller the same way and then calls restoreState, so the default navigators are registered
 * before the state is applied.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.Navigator
import androidx.navigation.NavDestination

@Suppress("SpreadOperator")
@Composable
public fun rememberNavController(vararg navigators: Navigator<out NavDestination>): NavHostController {
    val context = LocalContext.current
    // The navigators also act as keys, so passing a different set creates a new controller. The
    // also block below runs on every composition and adds the caller's navigators each time.
    return rememberSaveable(*navigators, saver = navControllerSaver(context)) {
        createNavHostController(context)
    }.also { navController ->
        navigators.forEach { navigator ->
            navController.navigatorProvider.addNavigator(navigator)
        }
    }
}

/**
 * Holds null until the back stack flow emits its first entry.
 */
@Composable
public fun NavController.currentBackStackEntryAsState(): State<NavBackStackEntry?> =
    currentBackStackEntryFlow.collectAsState(null)

private fun navControllerSaver(context: Context): Saver<NavHostController, *> =
    Saver<NavHostController, Bundle>(
        save = { navHostController -> navHostController.saveState() },
        restore = { bundle ->
            createNavHostController(context).apply {
                restoreState(bundle)
            }
        }
    )

private fun createNavHostController(context: Context): NavHostController {
    val navController = NavHostController(context)
    // The graph navigator receives the provider so it can look up the other registered navigators.
    navController.navigatorProvider.addNavigator(ComposeNavGraphNavigator(navController.navigatorProvider))
    navController.navigatorProvider.addNavigator(ComposeNavigator())
    navController.navigatorProvider.addNavigator(DialogNavigator())
    return navController
}
