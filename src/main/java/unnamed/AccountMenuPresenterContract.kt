package unnamed

/**
 * Screen actions reported by the account menu: cancelling, and asking for a refresh.
 */
interface AccountMenuPresenterContract : BasePresenterContract {
    fun onCancel()
    fun onRefresh()
}
