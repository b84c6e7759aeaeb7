package unnamed

/**
 * Immutable prebook request payload; as a data class it has value equality and copy().
 */
data class PrebookPrePurchaseRequest(
    val sessionId: String,
    val centerManagedId: String,
    val startDate: DateValue,
    val endDate: DateValue,
    val plate: Plate2,
    val paymentMethodId: String
)
