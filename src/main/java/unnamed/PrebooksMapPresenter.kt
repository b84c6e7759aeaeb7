package unnamed

/**
 * Presenter of the prebooks map: loads the parks that can be booked and hands them to the view as
 * markers.
 */
interface PrebooksMapPresenter : BasePresenterContract {
    fun loadPrebooks()
}
