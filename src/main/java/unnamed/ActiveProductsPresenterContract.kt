package unnamed

/**
 * Adds pause and resume callbacks to the base view contract.
 */
interface ActiveProductsPresenterContract : BasePresenterContract {
    fun onPause()
    fun onResume()
}
