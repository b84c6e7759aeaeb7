package unnamed

/**
 * Adds pause and resume callbacks to the base view contract.
 */
interface PausableView : BaseView2 {
    fun onPause()
    fun onResume()
}
