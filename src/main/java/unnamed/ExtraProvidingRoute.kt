package unnamed

import java.io.Serializable

/**
 * A destination that hands arguments to the screen it opens: RouteNavigator puts each value in
 * the intent's extras under its key's string.
 */
interface ExtraProvidingRoute {
    val arguments: Map<out Keyed, Serializable?>
}
