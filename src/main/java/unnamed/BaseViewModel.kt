package unnamed

/**
 * Base of the rows a list adapter shows; a row that opens a screen when tapped gives its routing.
 */
abstract class BaseViewModel {
    open fun getRoutingInfo(): RoutingInfo? = null
}
