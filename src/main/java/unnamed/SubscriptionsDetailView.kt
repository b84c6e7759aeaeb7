package unnamed

/**
 * The subscription detail screen as its presenter drives it: the loaded detail, the rows the user
 * changed, the retry state and the results of a payment retry or a cancellation.
 */
interface SubscriptionsDetailView : BaseScreenView {
    fun updateVehicleInfo(vehicle: Vehicle, config: DetailInfoItem.VehicleItem)

    fun updatePaymentMethod(paymentMethod: PaymentMethod, config: DetailInfoItem.PaymentMethodItem)

    fun showDetail(detail: SubscriptionDetailConfig)

    fun showRetryError(retry: Int)

    fun showRetryPaymentSuccess()

    fun showCancelSuccess()

    fun onVehicleInfoLoaded(data: SubscriptionDetailViewModel)
}
