package unnamed

/**
 * A BaseView2 that can also be asked to reload its content.
 */
interface ScreenRefreshable : BasePresenterContract {

    fun refresh()
}
