package unnamed

/**
 * Adds pause and resume callbacks to the base view contract.
 */
interface PausableView : BasePresenterContract {
    fun onPause()
    fun onResume()
}
