/*
 * Bundles the inputs of a subscription pre-purchase request; only discountId may be null.
 */
package unnamed

data class SubscriptionPrePurchaseRequestViewModel(
    val operationId: String,
    val parkTimeZoneId: String,
    val discountId: String?,
    val selectedStartDate: DateWrapper,
    val selectedVehicle: Vehicle,
    val selectedPaymentMethod: PaymentMethod
)
