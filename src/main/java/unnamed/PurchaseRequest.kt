package unnamed

/**
 * A subscription migration purchase: the contract moved, paid with [paymentMethod], for [vehicle].
 */
data class PurchaseRequest(
    val operationId: String,
    val contractId: String,
    val paymentMethod: PaymentMethodViewModel,
    val vehicle: VehicleViewModel,
)
