package unnamed

/**
 * Data class, so equality and hashCode compare all five fields.
 */
data class MultipassPrePurchaseRequest(
    val productId: String,
    val centerManagedId: String,
    val cost: Price2,
    val plate: LicensePlate,
    val paymentMethodId: String
)
