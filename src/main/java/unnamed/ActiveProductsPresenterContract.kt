package unnamed

/**
 * Adds pause and resume callbacks to the base presenter contract.
 */
interface ActiveProductsPresenterContract : BasePresenterContract {
    fun onPause()
    fun onResume()
}
