/*
 * Keeps a navigation back stack in its navigator state and tracks an inProgress flag. navigate
 * passes each new entry to state.j and then clears the flag. popBackStack passes the target entry
 * to state.h and sets the flag, which stays set until the next navigate. Destinations carry
 * composable content and optional transition lambdas.
 */
package unnamed

import androidx.compose.animation.d
import androidx.compose.animation.i
import androidx.compose.animation.k
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/**
 * Navigator registered under the name "composable" whose destinations carry composable content.
 */
@Navigator.Name("composable")
public class ComposeNavigator : Navigator<ComposeNavigator.ComposeDestination>() {

  override fun navigate(
    entries: List<NavBackStackEntry>,
    navOptions: NavOptions?,
    navigatorExtras: Navigator.Extras?
  ) {
    // Entries are handed over one at a time, in list order.
    for (entry in entries) {
      state.j(entry)
    }
    // Cleared only after every entry has been passed on.
    inProgress.value = false
  }

  override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
    state.h(popUpTo, savedState)
    inProgress.value = true
  }

  override fun createDestination(): ComposeDestination {
    // A destination with empty content, to be filled in by whoever builds the graph.
    return ComposeDestination(this) {}
  }

  /**
   * Read from the state on each access, not cached here.
   */
  val entries: F62<List<NavBackStackEntry>>
    get() = state.backStack

  private val inProgress: yc1<Boolean> = g42.i(false, null, 2, null)

  fun isInProgress(): yc1<Boolean> = inProgress

  fun removeEntry(entry: NavBackStackEntry) {
    state.e(entry)
  }

  public class ComposeDestination(
    navigator: ComposeNavigator,
    val content: @Composable Z9.(NavBackStackEntry) -> Unit,
  ) : NavDestination(navigator) {

    /**
     * Null means no transition is set on this destination.
     */
    public var enterTransition:
        (d<NavBackStackEntry>.() -> i)? =
      null

    public var exitTransition:
        (d<NavBackStackEntry>.() -> k)? =
      null

    public var popEnterTransition:
        (d<NavBackStackEntry>.() -> i)? =
      null

    public var popExitTransition:
        (d<NavBackStackEntry>.() -> k)? =
      null
  }

  public companion object {
  }
}
