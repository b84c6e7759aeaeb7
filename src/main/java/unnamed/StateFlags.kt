package unnamed

/**
 * Two independent flags; neither constrains the other here.
 */
interface StateFlags {
    val isLoggedIn: Boolean
    val isShowPrompt: Boolean
}
