package unnamed

/**
 * The subscription detail screen as its presenter drives it: the loaded detail, the rows the user
 * changed, the retry state and the results of a payment retry or a cancellation.
 */
interface SubscriptionsDetailView : BaseView2 {
    fun updateVehicleInfo(vehicle: Vehicle, config: ListItem2.VehicleItem)

    fun updatePaymentMethod(paymentMethod: PaymentMethod, config: ListItem2.PaymentMethodItem)

    fun showDetail(detail: SubscriptionDetailConfig)

    fun showRetryError(retry: Int)

    fun showRetryPaymentSuccess()

    fun showCancelSuccess()

    fun onVehicleInfoLoaded(data: SubscriptionDetailViewModel)
}
