package unnamed

/**
 * Adds pause and resume callbacks to the base view contract.
 */
interface PausableView : BaseView {
    fun onPause()
    fun onResume()
}
