/*
 * Groups park, product, vehicle and payment method view models with value equality.
 */
package unnamed

data class MultipassPrePurchaseRequestViewModel(
    val park: SimpleParkViewModel,
    val product: MultipassProductViewModel,
    val vehicle: VehicleViewModel,
    val paymentMethod: PaymentMethodViewModel,
)
