package unnamed

/**
 * A park's prebook offer for one booking session (the park detail of the prebook catalog): the
 * session id, the park, the payment method types it takes, how far ahead a stay may start (at
 * least [minimumAdvance] minutes, at most [maximumAdvance] days) and its days.
 */
data class PrebookSession(
    val sessionId: String,
    val centerManagedId: String,
    val allowedTypes: List<PaymentMethodType>,
    val minimumAdvance: Int,
    val maximumAdvance: Int,
    val days: List<PrebookDaySlot>,
)
