package unnamed

/**
 * Data sent to create an express entry.
 */
data class ExpressEntryCreateRequest(
    val plate: LicensePlate,
    val paymentMethodId: String,
    val endDate: DateValue?,
)
