/*
 * Navigator registered as "dialog" whose destinations are floating windows with Composable content
 * and DialogProperties. Navigating passes each entry to the navigator state. Popping calls the
 * state first and then dismisses every entry that comes after the popped one in the
 * transitions-in-progress set.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

@Navigator.Name("dialog")
public class DialogNavigator : Navigator<DialogNavigator.DialogDestination>() {

    override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ) {
        entries.forEach { entry ->
            state.i(entry)
        }
    }

    override fun popBackStack(
        popUpTo: NavBackStackEntry,
        savedState: Boolean
    ) {
        // The snapshot below is read after this call, so it reflects whatever this call changed.
        state.h(popUpTo, savedState)

        val backStackSnapshot = state.transitionsInProgress.value
        // indexOf follows the set's iteration order. If popUpTo is absent it returns -1, and every
        // entry in the snapshot is dismissed; a set of three such entries gives three dismiss
        // calls.
        val popUpToIndex = backStackSnapshot.indexOf(popUpTo)

        backStackSnapshot.forEachIndexed { currentIndex, backStackEntry ->
            if (currentIndex > popUpToIndex) {
                dismiss(backStackEntry)
            }
        }
    }

    override fun createDestination(): DialogDestination {
        // Each new destination gets the shared DialogComposables.dialogContent and default
        // DialogProperties.
        return DialogDestination(this, content = DialogComposables.dialogContent)
    }

    /**
     * NavDestination specific to [DialogNavigator]
     */
    public class DialogDestination(
        navigator: DialogNavigator,
        val dialogProperties: DialogProperties =
            DialogProperties(),
        val content: @Composable (NavBackStackEntry) -> Unit
    ) : NavDestination(navigator), FloatingWindow

    /**
     * Pop a dialog from the back stack of this Navigator.
     */

    // Function to pop a dialog from the back stack
    public fun pop(backStackEntry: NavBackStackEntry) {
        popBackStack(backStackEntry, false)
    }

    public val backStack: ReadOnlyValue<List<NavBackStackEntry>>
        get() = state.backStack

    public val backStackSet: ReadOnlyValue<Set<NavBackStackEntry>>
        get() = state.transitionsInProgress

    // Passes the entry on to the navigator state; used for entries above a popped dialog
    public fun dismiss(entry: NavBackStackEntry) {
        state.e(entry)
    }

    public companion object
}
