package unnamed

/**
 * Adds a refresh-complete callback on top of everything in BaseView.
 */
interface LoadStatesListener : BaseView {
    fun onRefreshComplete()
}
