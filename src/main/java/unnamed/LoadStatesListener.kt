package unnamed

/**
 * Adds a refresh-complete callback on top of everything in BaseView2.
 */
interface LoadStatesListener : BaseView2 {
    fun onRefreshComplete()
}
