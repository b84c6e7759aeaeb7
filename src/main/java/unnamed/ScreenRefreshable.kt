package unnamed

/**
 * A BaseView that can also be asked to reload its content.
 */
interface ScreenRefreshable : BaseView {

    fun refresh()
}
