/*
 * Screen contract for subscriptions: showing progress, an empty state, the list or an error, plus
 * back navigation, refresh and dismiss.
 */
package unnamed

/**
 * View interface for subscriptions screen
 */
interface SubscriptionsView : BaseScreenView {
    fun showProgress()
    fun hideProgress()
    fun showEmptyState()
    fun showSubscriptions(subscriptions: List<Subscription>)
    fun navigateBack()
    fun refresh()
    fun showError()
    fun dismiss()
}
