/*
 * Presenter for a subscription detail screen that loads it, shows payment and vehicle details,
 * confirms cancellation and updates it.
 */
package unnamed

interface SubscriptionDetailPresenter : BasePresenterContract {
    fun loadDetail(subscriptionId: String?, retryCount: Int = 0)
    fun showPaymentDetails(detail: SubscriptionDetailConfig?, paymentMethod: PaymentMethod)
    fun showVehicleDetails(detail: SubscriptionDetailConfig?, vehicle: Vehicle)
    fun showCancelConfirmation(subscriptionId: String?)
    fun updateSubscription(subscriptionId: String?)
}
