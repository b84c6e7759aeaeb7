package unnamed

/**
 * Adds a refresh-complete callback on top of everything in BaseScreenView.
 */
interface LoadStatesListener : BaseScreenView {
    fun onRefreshComplete()
}
