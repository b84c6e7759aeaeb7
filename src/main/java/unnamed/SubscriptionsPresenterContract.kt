package unnamed

/**
 * The presenter of the on-site subscriptions list.
 */
interface SubscriptionsPresenterContract : BaseView {
    fun onBackClicked()
    fun loadSubscriptions()
}
