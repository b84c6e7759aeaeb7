package unnamed

/**
 * Screen actions reported by the catalog view: cancelling, and asking for a refresh.
 */
interface CatalogCallbacks : BaseView {
    fun onCancel()
    fun onRefresh()
}
