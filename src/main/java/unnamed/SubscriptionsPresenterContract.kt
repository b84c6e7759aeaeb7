package unnamed

/**
 * The presenter of the on-site subscriptions list.
 */
interface SubscriptionsPresenterContract : BasePresenterContract {
    fun onBackClicked()
    fun loadSubscriptions()
}
