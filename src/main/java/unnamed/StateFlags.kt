package unnamed

/**
 * Two independent flags; neither constrains the other here.
 */
interface StateFlags {
    val isEnabled: Boolean
    val isVisible: Boolean
}
