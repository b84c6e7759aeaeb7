/*
 * Adds the singleton screen states Idle and Empty to the ViewState hierarchy.
 */
package unnamed

sealed class ScreenState : ViewState() {

    object Idle : ScreenState()
    object Empty : ScreenState()
}
