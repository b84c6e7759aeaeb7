package unnamed

/**
 * Screen actions reported by the catalog view: cancelling, and asking for a refresh.
 */
interface AccountMenuPresenterContract : BasePresenterContract {
    fun onCancel()
    fun onRefresh()
}
