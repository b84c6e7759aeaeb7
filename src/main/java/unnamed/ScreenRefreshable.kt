package unnamed

/**
 * A BaseScreenView that can also be asked to reload its content.
 */
interface ScreenRefreshable : BasePresenterContract {

    fun refresh()
}
