package unnamed

/**
 * Screen actions reported by the catalog view: cancelling, and asking for a refresh.
 */
interface CatalogCallbacks : BasePresenterContract {
    fun onCancel()
    fun onRefresh()
}
